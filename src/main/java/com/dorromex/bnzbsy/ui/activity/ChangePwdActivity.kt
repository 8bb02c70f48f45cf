/*
 * Lets the user change their password. Tapping OK sends the trimmed text of three input fields to
 * a presenter, and setData receives the presenter's result. That result is shown as a toast, and
 * the app then returns to LoginActivity with the task cleared. The presenter is attached when the
 * activity is constructed and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.content.Intent

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.mvp.contract.ChangePwdContract
import com.dorromex.bnzbsy.mvp.presenter.ChangePwdPresenter

import kotlinx.android.synthetic.main.activity_change_pwd.*

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

class ChangePwdActivity : BaseActivity(), ChangePwdContract.View {
    override fun start() {

    }

    override fun initData() {
    }

    override fun layoutId(): Int =R.layout.activity_change_pwd

    private val mPresenter by lazy { ChangePwdPresenter(this) }

    /**
     * Runs at construction, so the lazy presenter is created and attached before any lifecycle
     * callback; onDestroy pairs this with detachView.
     */
    init {
        mPresenter.attachView(this)
    }
    override fun initView() {
        tv_title.text="修改密码"
        toolbar.setNavigationOnClickListener { finish() }
        btn_ok.onClick {
            val oldPwd =et_pwd.text.toString().trim()
            val newPwd =et_new_pwd.text.toString().trim()
            val repeatPwd= et_old_pwd.text.toString().trim()
            mPresenter.getData(oldPwd,newPwd,repeatPwd)
        }

    }

    override fun setData(lists: String) {
        toast(lists)
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("isLogin", false)
        // NEW_TASK together with CLEAR_TASK removes every existing activity from the task, so Back
        // cannot return to screens from before the password change.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
