/*
 * Collects a visitor message, made of name, company, phone, address, content and a checkbox state,
 * and passes it to ToLeavePresenter when OK is tapped. When the presenter answers through setData,
 * the screen toasts the text, broadcasts a MessageEvent with code 1 on EventBus and closes. The
 * presenter is attached in init and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.mvp.contract.ToLeaveContract
import com.dorromex.bnzbsy.mvp.presenter.ToLeavePresenter
import com.dorromex.bnzbsy.util.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

class ToLeaveActivity : BaseActivity(), ToLeaveContract.View{
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "我要留言"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // Reads every field at tap time and passes them as plain strings, plus the cb_1 checked
        // state. Empty fields arrive as empty strings.
        findViewById<AppCompatButton>(R.id.btn_ok).onClick {
            mPresenter.getData(findViewById<EditText>(R.id.et_name).text.toString(),findViewById<EditText>(R.id.et_company).text.toString(),
                    findViewById<EditText>(R.id.et_phone).text.toString(),findViewById<EditText>(R.id.et_address).text.toString(),
                    findViewById<EditText>(R.id.et_content).text.toString(),findViewById<AppCompatCheckBox>(R.id.cb_1).isChecked)
        }
    }

    override fun initData() {

    }

    override fun start() {

    }
    private val mPresenter by lazy { ToLeavePresenter(this) }

    /**
     * Property initializers and init blocks run in source order. This block must stay below
     * mPresenter, or the lazy delegate would not exist yet when it is accessed.
     */
    init {
        mPresenter.attachView(this)
    }
    override fun setData(info: String) {
        val toast = Toast.makeText(this,info,Toast.LENGTH_SHORT)
        toast.show()
        val messageEvent = MessageEvent()
        // Any EventBus subscriber for MessageEvent receives code 1 before this screen finishes.
        messageEvent.setCode(1)
        EventBus.getDefault().post(messageEvent)
        finish()
    }

    override fun layoutId(): Int {
        return R.layout.activity_to_leave
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so it no longer points at the destroyed activity.
        mPresenter.detachView()
    }
}
