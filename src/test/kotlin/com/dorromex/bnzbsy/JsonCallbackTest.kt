/*
 * Tests how JsonCallback handles replies. With a token the backend rejects, a BaseResponse<Void>
 * call only shows the expired-login toast and the screen stays. A call carrying user data also
 * starts LoginActivity with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK set. A reply that
 * is not JSON shows an error toast and never reaches onSuccess. Both tests make sure the backend
 * is running and drive real activities through Drive.
 */
package com.dorromex.bnzbsy

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.ui.activity.ChangePwdActivity
import com.dorromex.bnzbsy.ui.activity.LoginActivity
import com.dorromex.bnzbsy.ui.activity.MyInfoActivity
import com.lzy.okgo.OkGo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JsonCallbackTest {
    /**
     * Shadow of the application, used to peek at started activities without consuming them, or to
     * take them.
     */
    private val app = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun invalidTokenSendsTypedCallsToLoginAndOnlyToastsForVoidCalls() {
        // The token is built from nanoTime and was never issued by sign-up, so the backend rejects
        // it.
        Api.signIn(Api.User(Api.newPhone(), "made-up-" + System.nanoTime(), "1"))
        Backend.ensureStarted()

        // A call without data (BaseResponse<Void>): the message only, the screen stays.
        val change = Drive.launch(ChangePwdActivity::class.java).get()
        change.findViewById<EditText>(R.id.et_pwd).setText("123456")
        change.findViewById<EditText>(R.id.et_new_pwd).setText("654321")
        change.findViewById<EditText>(R.id.et_old_pwd).setText("654321")
        // The three password fields are filled before the press, which sends the change request.
        change.findViewById<View>(R.id.btn_ok).performClick()
        Drive.settle(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        // peek leaves the queue untouched. Null means no screen was started for the Void call.
        assertNull(app.peekNextStartedActivity())

        // A typed call (user data): the login screen in a task of its own, and the message.
        ShadowToast.reset()
        Drive.launch(MyInfoActivity::class.java)
        // Waits until both the login start and the toast have happened, in either order.
        Drive.settle(5000) { app.peekNextStartedActivity() != null && ShadowToast.getTextOfLatestToast() != null }
        val login = app.nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        val clearTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masks out other flags. Only the new-task and clear-task bits must both be set.
        assertEquals(clearTask, login.flags and clearTask)
        // The default of true makes a missing extra fail this check.
        assertFalse(login.getBooleanExtra("is_loging", true))
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        // The screen's other calls finish here, not in the next test.
        Drive.settle(5000) { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 }
        // Gives callbacks of calls that have just finished a last turn on the looper.
        Drive.settle(200)
    }

    @Test
    fun answerThatIsNotJsonIsNotDelivered() {
        Backend.ensureStarted()
        val activity = Drive.launch(LoginActivity::class.java).get()
        var delivered = false
        // The agreement page answers HTML.
        OkGo.post<BaseResponse<UserBean>>("http://app.example/Api/IndexApi/getRegister")
                .execute(object : JsonCallback<BaseResponse<UserBean>>(activity) {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        delivered = true
                    }
                })
        Drive.settle(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast())
        // delivered stays false because onSuccess never ran.
        assertFalse(delivered)
    }
}
