/*
 * Registration screen that handles both a normal phone sign-up and completing the profile of a
 * third-party login, chosen by the open_id extra. initView reads the launching intent and wires
 * every click, and the taps hand field values to RegisterPresenter. The presenter answers through
 * the RegisterContract.View callbacks below: getCodeSuceed after a code request, and setData or
 * setData2 after a submission. The presenter is attached in init, during construction, and
 * detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.mvp.contract.RegisterContract
import com.dorromex.bnzbsy.mvp.presenter.RegisterPresenter
import com.dorromex.bnzbsy.util.RxTimerUt
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class RegisterActivity : BaseActivity(), RegisterContract.View {
    private val mPresenter by lazy { RegisterPresenter(this) }
    /**
     * Reading mPresenter here forces the lazy delegate, so the presenter exists and holds this
     * view before any lifecycle method runs.
     */
    init { mPresenter.attachView(this) }
    var open_id = ""
    var type = ""
    var head_pic = ""
    /**
     * True while the first password field is masked, so the first tap on its eye reveals the text.
     */
    private var showPassword: Boolean = true//眼睛
    private var showPassword2: Boolean = true//眼睛

    override fun getCodeSuceed(info: String) {
        toast(info)
        // Starts a countdown on tv_code once the server accepts the code request.
        RxTimerUt.countDown(0, 60, 0, 1, tv_code)
    }

    override fun start() {
    }


    override fun layoutId(): Int {
        return R.layout.activity_register
    }

    override fun initData() {
    }

    override fun initView() {
        // The launching intent has to carry open_id, type and head_pic, because the fields are
        // non-null Strings.
        open_id = intent.getStringExtra("open_id")
        type = intent.getStringExtra("type")
        head_pic = intent.getStringExtra("head_pic")

        tv_xy.onClick {
            startActivity<WebActivity>("title" to "用户服务协议", "url" to "http://app.example/Api/IndexApi/getRegister")
        }
        // "0" means a normal sign-up, anything else completes a third-party login
        tv_code.onClick {
            if (open_id.equals("0")) {
                // Only the second argument changes between the two sign-up paths.
                mPresenter.getCode(et_user_name.text.toString().trim(), "1")
            } else {
                mPresenter.getCode(et_user_name.text.toString().trim(), "3")
            }
        }
        if (open_id.equals("0")) {
            tv_title.text = "注册"
        } else {
            tv_title.text = "完善资料"

        }
        toolbar.setNavigationOnClickListener {
            finish()
        }
        btn_logon.onClick {
            // Nothing is sent until the agreement checkbox is ticked.
            if (cb.isChecked) {
                if (open_id.equals("0")) {
                    mPresenter.getData(et_user_name.text.toString().trim(), et_code.text.toString().trim(), et_pwd.text.toString().trim(), et_pwd2.text.toString().trim(), et_invitation_code.text.toString().trim())
                } else {
                    // The third-party path also sends the intent's type, open_id and head_pic.
                    mPresenter.third_register(et_user_name.text.toString().trim(), et_code.text.toString().trim(), et_pwd.text.toString().trim(), et_pwd2.text.toString().trim(), et_invitation_code.text.toString().trim(), type, open_id,head_pic)
                }

            } else {
                toast("请同意用户协议")
            }

        }
        iv_pwd.onClick {
            // Each tap swaps the eye icon and the transformation, then moves the cursor back to
            // the end of the text, because changing the transformation can move it.
            if (showPassword) run {
                iv_pwd.setImageResource(R.mipmap.login_ico_eye_opened)
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                et_pwd.setSelection(et_pwd.text.toString().length)
                showPassword = !showPassword
            } else run {
                iv_pwd.setImageResource(R.mipmap.login_ico_eye_closed)
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
                et_pwd.setSelection(et_pwd.text.toString().length)
                showPassword = !showPassword
            }

        }
        // Works the same way as the first eye, but with its own flag, so the two fields toggle
        // independently.
        iv_pwd2.onClick {
            if (showPassword2) run {
                iv_pwd2.setImageResource(R.mipmap.login_ico_eye_opened)
                et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                et_pwd2.setSelection(et_pwd2.text.toString().length)
                showPassword2 = !showPassword2
            } else run {
                iv_pwd2.setImageResource(R.mipmap.login_ico_eye_closed)
                et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance())
                et_pwd2.setSelection(et_pwd2.text.toString().length)
                showPassword2 = !showPassword2
            }

        }


    }

    /**
     * The normal sign-up result leads to the login chooser.
     */
    override fun setData(lists: String) {
        toast(lists)
        startActivity<LoginChooseActivity>()

    }

    /**
     * The third-party result goes straight to MainActivity with type "0".
     */
    override fun setData2(lists: String) {
        toast(lists)
        startActivity<MainActivity>("type" to "0")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops the presenter from calling back into a destroyed activity.
        mPresenter.detachView()
    }
}
