/*
 * Passes trimmed field text to FindPwdPresenter and handles its two results. getCodeSuceed toasts
 * the message and starts a countdown on tv_code, while setData toasts the message and finishes the
 * activity. The presenter is attached in init and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.mvp.contract.FindPwdContract
import com.dorromex.bnzbsy.mvp.presenter.FindPwdPresenter
import com.dorromex.bnzbsy.util.RxTimerUt
import kotlinx.android.synthetic.main.activity_find_pwd.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Resets the password with an SMS code; started from LoginActivity, so finishing returns there.
 */
class FindPwdActivity : BaseActivity(), FindPwdContract.View {
    private val mPresenter by lazy { FindPwdPresenter(this) }
    /**
     * Runs during construction, before onCreate, so the presenter holds this view before any click
     * can send a request.
     */
    init { mPresenter.attachView(this) }

    override fun getCodeSuceed(info: String) {
        toast(info)
        RxTimerUt.countDown(0, 60, 0, 1, tv_code)
    }

    override fun setData(lists: String) {
        toast(lists)
        finish()
    }

    override fun layoutId(): Int {
        return R.layout.activity_find_pwd
    }

    override fun initView() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        tv_code.onClick {
            // Only the trimmed user name is sent. Nothing here checks it, so an empty field goes
            // to the presenter as an empty string.
            mPresenter.getCode(et_user_name.text.toString().trim())
        }
        btn_ok.onClick {
            mPresenter.getData(et_user_name.text.toString().trim(), et_code.text.toString().trim(), et_pwd.text.toString().trim(), et_pwd2.text.toString().trim())
        }
    }

    override fun initData() {
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
