/*
 * Shows one contact record passed in through intent extras: title, time added, contact person and
 * phone number. Tapping the contact icon opens the dialer with that number. The presenter is
 * attached at construction and detached in onDestroy, and its setData callback does nothing here.
 */
package com.dorromex.bnzbsy.ui.activity

import android.content.Intent
import android.net.Uri

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.mvp.contract.ContactContract
import com.dorromex.bnzbsy.mvp.presenter.ContactPresenter

import kotlinx.android.synthetic.main.activity_contact.*

import org.jetbrains.anko.sdk25.coroutines.onClick

class ContactActivity : BaseActivity(), ContactContract.View {

    var link_man: String = ""
    var phone: String = ""
    var title: String = ""
    var add_time: String = ""


    private val mPresenter by lazy { ContactPresenter(this) }

    init {
        mPresenter.attachView(this)
    }



    override fun setData(info: String) {
    }

    override fun start() {

    }

    override fun initData() {

    }

    override fun layoutId(): Int = R.layout.activity_contact

    override fun initView() {
        tv_title.text="联系方式"
        // All four extras must be present. getStringExtra returns null for a missing key, and
        // assigning that null to these non-null String properties throws at runtime.
        link_man=intent.getStringExtra("link_man")
        phone=intent.getStringExtra("phone")
        title=intent.getStringExtra("title")
        add_time=intent.getStringExtra("add_time")
        tv_title_1.text=title
        tv_addtime.text=add_time
        tv_people.text="人员："+link_man
        tv_phone.text=phone
        toolbar.setNavigationOnClickListener { finish() }
        iv_contact.onClick {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
