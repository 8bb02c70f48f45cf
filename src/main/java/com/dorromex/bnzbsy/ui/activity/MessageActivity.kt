/*
 * Shows a single message's details: the body comes from the launching intent's "context" extra,
 * and the presenter can supply HTML text through setData. The presenter is attached when the
 * activity is constructed and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.text.Html
import android.view.View

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.mvp.contract.AboutUsContract
import com.dorromex.bnzbsy.mvp.presenter.AboutUsPresenter

import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity(), AboutUsContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_message
    }

    override fun start() {
    }

    private val mPresenter by lazy { AboutUsPresenter(this) }

    init {
        mPresenter.attachView(this)
    }


    override fun initView() {
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_title.text = "消息详情"
        // A missing extra leaves content null.
        var content = intent.getStringExtra("context")
        tv_context.text = content
    }

    override fun setData(info: String) {
        // The presenter's string is parsed as HTML, so its markup is rendered instead of shown as
        // plain text.
        tv_contact.text = Html.fromHtml(info)
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
