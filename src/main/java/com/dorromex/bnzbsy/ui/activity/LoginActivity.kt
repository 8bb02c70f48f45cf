/*
 * Login screen that signs in with account and password through LoginPresenter, or through WeChat
 * or QQ via ShareSDK. The ShareSDK callbacks only post a message code to the handler, which shows
 * the failure or cancel toast or asks the presenter to check the third-party account. The
 * presenter then calls register when no account is bound, or setData on a successful login. A
 * button click sets type before the login starts, because the handler and register read it later.
 */
package com.dorromex.bnzbsy.ui.activity

import android.os.Handler
import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.PlatformDb

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.LogingBean
import com.dorromex.bnzbsy.mvp.contract.LoginContract
import com.dorromex.bnzbsy.mvp.presenter.LoginPresenter
import com.dorromex.bnzbsy.util.ThirdUtils

import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity(), LoginContract.View, PlatformActionListener{
    private val mPresenter: LoginPresenter by lazy { LoginPresenter(this) }
    internal var platformDb: PlatformDb? = null

    /**
     * Reading mPresenter here creates the lazy presenter while the activity is being constructed,
     * and attaches this view to it.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * Filled from the platform user icon in the handler and passed on to RegisterActivity.
     */
    var head_pic: String = ""
    /**
     * "0" for WeChat and "1" for QQ, set by the button click before the third-party login starts.
     */
    var type: String = ""

    var act  :LoginActivity = this

    /**
     * Message codes: 0 means user info arrived, 2 means error and 3 means cancel; any other code
     * is ignored.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // If onComplete never stored a db, code 0 does nothing.
                if (platformDb!=null) {
                    head_pic=platformDb!!.userIcon
                    mPresenter.third_check(type,platformDb!!.userId)
                }
            } else if (msg.what == 2) {
                val toast = Toast.makeText(this@LoginActivity, "授权登录失败", Toast.LENGTH_SHORT)
                toast.show()
            } else if (msg.what == 3) {
                val toast = Toast.makeText(this@LoginActivity, "授权登录取消", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * Pairs the open_id from the presenter with the icon and type saved during the third-party
     * login.
     */
    override fun register(open_id: String) {
        startActivity<RegisterActivity>("open_id" to open_id,"head_pic" to head_pic,"type" to type)
    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        tv_fro_pwd.onClick {
            startActivity<FindPwdActivity>()

        }
        // open_id "0" with an empty icon and type opens registration with no third-party account.
        tv_new.onClick { startActivity<RegisterActivity>("open_id" to "0","head_pic" to "","type" to "") }
        ibtn_wechat.onClick {
            type="0"
          ThirdUtils.getInstance(this@LoginActivity).weixinLogoin(act)
        }
        ibtn_qq.onClick {
            type="1"
            ThirdUtils.getInstance(this@LoginActivity).qqLogin(act)
        }


      btn_logon.onClick {
          // Only the account is trimmed; the password is sent as typed.
          mPresenter.getData(et_accous.text.toString().trim(),et_pwd.text.toString())
      }

        iv_pwd.onClick {
            // showPassword starts true, so the first tap shows the password as plain text, and
            // each tap flips the flag.
            if (showPassword){
                iv_pwd.setImageResource(R.mipmap.login_ico_eye_opened)
                et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                //切换后将EditText光标置于末尾
                et_pwd.setSelection(et_pwd.text.toString().length)
                showPassword = !showPassword

         } else {
                iv_pwd.setImageResource(R.mipmap.login_ico_eye_closed)
                et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                //切换后将EditText光标置于末尾
                et_pwd.setSelection(et_pwd.text.toString().length)
                showPassword = !showPassword
            }
        }
    }

    override fun setData(lists: LogingBean) {
        startActivity<MainActivity>("type" to "0")
        // Finishing removes the login screen from the back stack.
        finish()
    }

    override fun start() {
    }

    private var showPassword = true
    override fun onCancel(platform: Platform?, action: Int) {
        handler.sendEmptyMessage(3)
    }

    override fun onError(platform: Platform?, action: Int, t: Throwable?) {
        handler.sendEmptyMessage(2)
    }

    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
        // Only ACTION_USER_INFOR stores the platform db and continues. Any other completion is
        // ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            // A null platform here throws.
            platformDb = platform!!.db
            handler.sendEmptyMessage(0)
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching releases the presenter's reference to this activity.
        mPresenter.detachView()
    }
}
