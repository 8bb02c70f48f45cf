package com.dorromex.bnzbsy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dorromex.bnzbsy.adapter.Focus2Adapter
import com.dorromex.bnzbsy.ui.activity.AboutUsActivity
import com.dorromex.bnzbsy.ui.activity.ChangePwdActivity
import com.dorromex.bnzbsy.ui.activity.FindPwdActivity
import com.dorromex.bnzbsy.ui.activity.LoginActivity
import com.dorromex.bnzbsy.ui.activity.LoginChooseActivity
import com.dorromex.bnzbsy.ui.activity.MainActivity
import com.dorromex.bnzbsy.ui.activity.RegisterActivity
import com.dorromex.bnzbsy.ui.activity.SettingActivity
import com.dorromex.bnzbsy.ui.activity.SplashActivity
import com.dorromex.bnzbsy.ui.activity.WebActivity
import com.dorromex.bnzbsy.util.PreferenceUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both flags together. Tests mask an intent's flags with this and expect both bits set,
     * meaning the target opens in a fresh task with earlier screens cleared.
     */
    private val clearTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    /**
     * URLs recorded by Api.watch for the current test; the app adds to it from its network thread,
     * which is why Api hands out a synchronized list.
     */
    private lateinit var sent: List<String>

    @Before
    fun watchRequests() {
        // Installed before each test so requests through the app's OkGo client are recorded from
        // the start.
        sent = Api.watch()
    }

    /** Passwords, SMS codes, tokens and the update offer travel in these requests: each goes over https. */
    @After
    fun requestsWentOverHttps() = sent.forEach { assertTrue(it, it.startsWith("https://")) }

    /**
     * Undoes setComputationSchedulerHandler from the countdown test, so later tests get the real
     * computation scheduler again.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Each tap is followed by a short Drive.settle so the click's effects have run before the next
     * step.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { Drive.settle(100) }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Null when no toast has been shown since the last ShadowToast.reset.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()
    /** The screen of the app the activity started last (not the system's permission screen). */
    private fun next(a: Activity): Intent? = shadowOf(a).peekNextStartedActivity()?.takeIf { it.component != null }

    /** Waits for what the activity starts next and returns it. */
    private fun started(a: Activity): Intent {
        // Waits up to 8 s for an app screen, then consumes that intent.
        Drive.settle(8000) { next(a) != null }
        return shadowOf(a).nextStartedActivity
    }

    private fun logIn(login: Activity, phone: String, password: String) {
        login.type(R.id.et_accous, phone)
        login.type(R.id.et_pwd, password)
        login.tap(R.id.btn_logon)
    }

    /** The code the app was told the SMS carries, from the toast it shows. */
    private fun smsCode(a: Activity): String {
        // Reset first so the wait below sees only the toast from this tap, not an older one.
        ShadowToast.reset()
        a.tap(R.id.tv_code)
        Drive.settle(5000) { toast() != null }
        // The toast carries the four-digit code after 验证码已发送：; other wording makes find return
        // null and the test fail here.
        return Regex("验证码已发送：(\\d{4})").find(toast()!!)!!.groupValues[1]
    }

    /** Starts the splash screen, allows what it asks for and returns where it goes. */
    private fun splashRoute(): Intent {
        val splash = Drive.launch(SplashActivity::class.java).get()
        // Each round grants whatever permission the splash asked for, then checks whether it has
        // started an app screen.
        Drive.settle(12000) { Drive.grantAsked(splash); next(splash) != null }
        return shadowOf(splash).nextStartedActivity
    }

    private fun dialogButton(which: Int) {
        // Clicks a button of the latest AlertDialog, e.g. DialogInterface.BUTTON_POSITIVE, then
        // lets the click's effects run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        Drive.settle(200)
    }

    @Test
    fun logInWithPhoneAndPasswordOpensMain() {
        // A fresh account with newUser's password 123456; its user id must end up saved under
        // UserID.
        val user = Api.newUser()
        val login = Drive.launch(LoginActivity::class.java).get()
        logIn(login, user.phone, "123456")
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        assertEquals(user.id, PreferenceUtils.getString("UserID"))
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        val user = Api.newUser()
        val login = Drive.launch(LoginActivity::class.java).get()
        // 654321 differs from newUser's 123456, so the server refuses and its own message is shown
        // as the toast.
        logIn(login, user.phone, "654321")
        Drive.settle(5000) { toast() != null }
        assertEquals("密码错误", toast())
        assertNull(next(login))
        assertFalse(PreferenceUtils.getBoolean("is_loging", false))
    }

    @Test
    fun eyeShowsAndHidesPassword() {
        val login = Drive.launch(LoginActivity::class.java).get()
        val pwd = login.findViewById<EditText>(R.id.et_pwd)
        assertTrue(pwd.transformationMethod is PasswordTransformationMethod)
        // Each tap on the eye toggles between the password mask and plain text.
        login.tap(R.id.iv_pwd)
        assertTrue(pwd.transformationMethod is HideReturnsTransformationMethod)
        login.tap(R.id.iv_pwd)
        assertTrue(pwd.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun startOpensLoginWhenLoggedOutAndMainWhenLoggedIn() {
        assertEquals(LoginActivity::class.java.name, splashRoute().component!!.className)
        // Only is_loging is set, with no token, and that is enough for the splash to go to main.
        PreferenceUtils.putBoolean("is_loging", true)
        assertEquals(MainActivity::class.java.name, splashRoute().component!!.className)
    }

    @Test
    fun startOffersNewerServerVersionForDownload() {
        // The app is made older than the server's version, which stays as the operator set it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        // The update offer uses the server's own version record, so the expected description and
        // download link are read from it.
        val version = Api.post("ServiceSet/getVersion", "type" to 2).getJSONObject("data")
        // Unique bytes per run, so the file comparison below cannot pass on an apk left from an
        // earlier run.
        val apk = "apk-${System.nanoTime()}".toByteArray()
        // The bytes are PUT to the version link first, so the app's download fetches exactly these
        // bytes.
        val put = URL(version.getString("version_link")).openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write(apk) }
        assertEquals(200, put.responseCode)

        val splash = Drive.launch(SplashActivity::class.java).get()
        Drive.settle(10000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        val first = ShadowAlertDialog.getLatestAlertDialog()
        val dialog = shadowOf(first)
        assertEquals("检测到新版本", dialog.title.toString())
        assertEquals(version.getString("version_desc"), dialog.message.toString())
        // Confirming opens the custom download dialog, whose commit button starts the download.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        val custom = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.updatecontent), custom.findViewById<TextView>(R.id.tv_msg).text.toString())
        custom.findViewById<View>(R.id.versionchecklib_version_dialog_commit).performClick()
        Drive.settle(8000) { toast()?.startsWith("下载完成") == true }
        // The downloaded file in filesDir must match the uploaded bytes exactly, and the splash
        // starts no screen meanwhile.
        assertArrayEquals(apk, File(app.filesDir, "app.apk").readBytes())
        assertNull(next(splash))

        // 取消 goes on to the permission step and the login screen.
        val again = Drive.launch(SplashActivity::class.java).get()
        // Waits for a new dialog object, since first stays the latest until the second launch
        // shows its own.
        Drive.settle(10000) { ShadowAlertDialog.getLatestAlertDialog() !== first }
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        Drive.settle(5000) { Drive.grantAsked(again); next(again) != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun weChatAndQqLoginRegisterUnknownAccountsAndLogInBoundOnes() {
        // A device of its own, so the platforms' accounts are new to the backend.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev" + System.nanoTime())
        // The phone account that the WeChat sign-in gets bound to during registration.
        val user = Api.newUser()
        val login = Drive.launch(LoginActivity::class.java).get()
        login.tap(R.id.ibtn_wechat)
        val toRegister = started(login)
        assertEquals(RegisterActivity::class.java.name, toRegister.component!!.className)
        // type 0 marks a WeChat registration and 1 a QQ one, as the QQ check below shows; open_id
        // must be a real id, not the 0 that a plain registration passes.
        assertEquals("0", toRegister.getStringExtra("type"))
        val openId = toRegister.getStringExtra("open_id")!!
        assertNotEquals("0", openId)

        // Launched with the very intent login produced, so registration sees the same type and
        // open_id.
        val register = Drive.launch(RegisterActivity::class.java, toRegister).get()
        // The 完善资料 title marks the profile-completion variant, not the plain 注册 one.
        assertEquals("完善资料", register.text(R.id.tv_title))
        register.type(R.id.et_user_name, user.phone)
        register.type(R.id.et_code, smsCode(register))
        register.type(R.id.et_pwd, "123456")
        register.type(R.id.et_pwd2, "123456")
        register.findViewById<CheckBox>(R.id.cb).isChecked = true
        register.tap(R.id.btn_logon)
        assertEquals(MainActivity::class.java.name, started(register).component!!.className)

        // Clearing UserID makes the next assertion prove that the second WeChat sign-in stored it
        // again.
        PreferenceUtils.putString("UserID", "")
        login.tap(R.id.ibtn_wechat)
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        assertEquals(user.id, PreferenceUtils.getString("UserID"))

        // The account is bound for WeChat only: QQ still asks to register, as type 1.
        login.tap(R.id.ibtn_qq)
        val qq = started(login)
        assertEquals(RegisterActivity::class.java.name, qq.component!!.className)
        assertEquals("1", qq.getStringExtra("type"))

        // A check that fails on the way is no answer about the account: no registration.
        Api.intercept(Interceptor { throw ConnectException("no network") })
        login.tap(R.id.ibtn_qq)
        Taps.toast("网络连接失败,请连接网络")
        assertNull(next(login))
    }

    @Test
    fun forgotPasswordResetsItWithSmsCode() {
        val user = Api.newUser()
        val login = Drive.launch(LoginActivity::class.java).get()
        login.tap(R.id.tv_fro_pwd)
        val find = Drive.follow(login) as FindPwdActivity
        find.type(R.id.et_user_name, user.phone)
        find.type(R.id.et_code, smsCode(find))
        // Right after the code is sent, the button stays disabled while it counts down.
        assertFalse(find.findViewById<View>(R.id.tv_code).isEnabled)
        find.type(R.id.et_pwd, "654321")
        find.type(R.id.et_pwd2, "654321")
        find.tap(R.id.btn_ok)
        // Success finishes the reset screen; the toast asserted next comes from it.
        Drive.settle(5000) { find.isFinishing }
        assertEquals("密码已重置，请登录", toast())

        // The login screen is still underneath, so the new password is tried on it directly.
        logIn(login, user.phone, "654321")
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        assertEquals(user.id, PreferenceUtils.getString("UserID"))
    }

    @Test
    fun registerWithSmsCodeCountsDownAndOpensAreaChoice() {
        // A TestScheduler replaces the computation scheduler, which Observable.intervalRange uses
        // by default, so pass() moves the countdown by hand.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        fun pass(seconds: Long) {
            clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
            // Advancing only the Rx clock is not enough: ticks are observed on the main thread, so
            // the looper is idled for the same span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        }
        Backend.ensureStarted()
        val login = Drive.launch(LoginActivity::class.java).get()
        login.tap(R.id.tv_new)
        val register = Drive.follow(login)!!
        assertEquals("注册", register.text(R.id.tv_title))
        register.type(R.id.et_user_name, Api.newPhone())
        val code = smsCode(register)
        val button = register.findViewById<TextView>(R.id.tv_code)
        pass(0)
        // pass(0) delivers the first tick; 60s, then 30s, then the restored label mark a 60-second
        // countdown that ends with the button enabled again.
        assertEquals("60s", button.text.toString())
        assertFalse(button.isEnabled)
        pass(30)
        assertEquals("30s", button.text.toString())
        assertFalse(button.isEnabled)
        pass(30)
        assertEquals("获取验证码", button.text.toString())
        assertTrue(button.isEnabled)

        register.type(R.id.et_code, code)
        register.type(R.id.et_pwd, "123456")
        register.type(R.id.et_pwd2, "123456")
        register.findViewById<CheckBox>(R.id.cb).isChecked = true
        register.tap(R.id.btn_logon)
        // A plain registration goes to area choice, not main, and already leaves a logged-in
        // session with a token.
        assertEquals(LoginChooseActivity::class.java.name, started(register).component!!.className)
        assertEquals("注册成功", toast())
        assertTrue(PreferenceUtils.getBoolean("is_loging", false))
        assertNotEquals("", PreferenceUtils.getString("token"))
    }

    @Test
    fun registerNeedsAgreementAndTheSentCode() {
        Backend.ensureStarted()
        // open_id 0 with an empty type makes this a plain registration, not a third-party one.
        val register = Drive.launch(RegisterActivity::class.java, Intent(app, RegisterActivity::class.java)
                .putExtra("open_id", "0").putExtra("head_pic", "").putExtra("type", "")).get()
        register.type(R.id.et_user_name, Api.newPhone())
        // No code was requested, so 0000 cannot match; the first tap fails earlier, on the
        // unchecked agreement.
        register.type(R.id.et_code, "0000")
        register.type(R.id.et_pwd, "123456")
        register.type(R.id.et_pwd2, "123456")
        register.tap(R.id.btn_logon)
        assertEquals("请同意用户协议", toast())
        register.findViewById<CheckBox>(R.id.cb).isChecked = true
        register.tap(R.id.btn_logon)
        // Waits for any toast other than the agreement one.
        Drive.settle(5000) { toast() != "请同意用户协议" }
        assertEquals("验证码错误", toast())
        assertNull(next(register))

        // The agreement link opens the web screen with the agreement page and its title.
        register.tap(R.id.tv_xy)
        val web = shadowOf(register).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("http://app.example/Api/IndexApi/getRegister", web.getStringExtra("url"))
        assertEquals("用户服务协议", web.getStringExtra("title"))
    }

    @Test
    fun chooseAreasSavesThePickedOnesAndOpensMain() {
        // newUser with an empty territory, so the account follows no areas yet.
        val user = Api.signIn(Api.newUser(""))
        val choose = Drive.launch(LoginChooseActivity::class.java).get()
        val list = choose.findViewById<RecyclerView>(R.id.rv_1)
        // Waits until the list shows more than one row, since row 1 is used below.
        Drive.settle(5000) { list.childCount > 1 }
        val areas = Api.post("ArticleCategory/getTerritoryArticle", "type" to 1).getJSONArray("data")
        // The list holds each area the server returns for type 1, in the server's order.
        assertEquals(areas.length(), list.adapter!!.itemCount)
        assertEquals(areas.getJSONObject(1).getString("cat_name"), list.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString())
        choose.tap(R.id.btn_ok)
        assertEquals("请选择关注领域", toast())
        assertNull(next(choose))

        // Picks row 1; the saved territory must then equal that row's article_cat_id alone.
        list.getChildAt(1).performClick()
        choose.tap(R.id.btn_ok)
        assertEquals(MainActivity::class.java.name, started(choose).component!!.className)
        val picked = (list.adapter as Focus2Adapter).data[1].article_cat_id
        // Checked on the server through getMyInfo, not in local state.
        assertEquals(picked, Api.post("User/getMyInfo", "token" to user.token).getJSONObject("data").getString("territory"))
    }

    @Test
    fun logOutClearsSessionAndOpensLogin() {
        Api.signIn()
        val settings = Drive.launch(SettingActivity::class.java).get()
        settings.tap(R.id.tv_quit)
        // Reading is_loging below with default true proves it was written false, not just removed.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals(clearTask, next.flags and clearTask)
        assertFalse(PreferenceUtils.getBoolean("is_loging", true))
        assertEquals("", PreferenceUtils.getString("token"))
        assertEquals("", PreferenceUtils.getString("UserID"))
    }

    @Test
    fun clearCacheEmptiesItAndShowsZero() {
        // A 4 KB file makes the cache size non-zero before clearing.
        File(app.cacheDir, "pic.tmp").writeBytes(ByteArray(4096))
        val settings = Drive.launch(SettingActivity::class.java).get()
        assertNotEquals("0B", settings.text(R.id.tv_cache2))
        settings.tap(R.id.tv_cache)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("0kb", settings.text(R.id.tv_cache2))
        assertEquals(0, app.cacheDir.listFiles()!!.size)
    }

    @Test
    fun changePasswordNeedsTheOldOneThenSendsToLogin() {
        val user = Api.signIn()
        val change = Drive.launch(ChangePwdActivity::class.java).get()
        // Fields go by view id: et_pwd takes the old password here, and et_new_pwd and et_old_pwd
        // both take the new one.
        change.type(R.id.et_pwd, "000000")
        change.type(R.id.et_new_pwd, "654321")
        change.type(R.id.et_old_pwd, "654321")
        change.tap(R.id.btn_ok)
        Drive.settle(5000) { toast() != null }
        assertEquals("原密码错误", toast())
        assertNull(next(change))

        change.type(R.id.et_pwd, "123456")
        change.tap(R.id.btn_ok)
        val next = started(change)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals(clearTask, next.flags and clearTask)
        assertEquals("密码修改成功，请重新登录", toast())
        // Login/Login answering status 1 with the new password shows the change reached the
        // server.
        assertEquals(1, Api.post("Login/Login", "mobile" to user.phone, "password" to "654321").getInt("status"))
    }

    @Test
    fun aboutUsShowsTheTextAndVersion() {
        // The about text is the server's HTML; the screen shows it rendered, so the expected text
        // also goes through Html.fromHtml.
        val about = Api.post("ServiceSet/getServiceSet", "type" to 0).getString("data")
        val screen = Drive.launch(AboutUsActivity::class.java).get()
        Drive.settle(5000) { screen.text(R.id.tv_contact).isNotEmpty() }
        assertEquals(Html.fromHtml(about).toString(), screen.text(R.id.tv_contact))
        // The version line is expected as the fixed text 当前版本:1.0.
        assertEquals("当前版本:1.0", screen.text(R.id.tv_name))
    }
}
