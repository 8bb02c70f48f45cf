package com.dorromex.bnzbsy

import android.view.View
import android.widget.EditText
import com.dorromex.bnzbsy.ui.activity.LoginActivity
import com.dorromex.bnzbsy.ui.activity.MainActivity
import com.dorromex.bnzbsy.util.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun logInWithPhoneAndPasswordOpensMain() {
        val user = Api.newUser()
        val login = Drive.launch(LoginActivity::class.java).get()
        login.findViewById<EditText>(R.id.et_accous).setText(user.phone)
        login.findViewById<EditText>(R.id.et_pwd).setText("123456")
        login.findViewById<View>(R.id.btn_logon).performClick()
        Drive.settle(5000) { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(user.id, PreferenceUtils.getString("UserID"))
    }
}
