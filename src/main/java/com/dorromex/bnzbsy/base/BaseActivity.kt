/*
 * Base activity that sets up a light status bar, the layout, a loading dialog and an empty view,
 * then runs the subclass hooks in a fixed order. onCreate calls initView, then registers with
 * EventBus if useEventBus is true, then initData and start. onDestroy unregisters when useEventBus
 * is true, and onPause hides the soft keyboard.
 */
package com.dorromex.bnzbsy.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.dorromex.bnzbsy.R

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * This class sets p to 1 and mCurrentCounter to 0 and never changes either one.
     */
    protected open var mCurrentCounter = 0
    protected open var p = 1
    var progressDialog: Dialog? = null
        protected set
    protected open var emptyView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .init()
        // The layout is set before initView, so subclasses can look up their views there.
        setContentView(layoutId())
        setDialog()
        emptyView = View.inflate(this, R.layout.empty_layout, null)

        initView()
        // useEventBus must give the same answer here and in onDestroy, or register and unregister
        // won't pair up.
        if (useEventBus()){
            EventBus.getDefault().register(this)
        }
        initData()
        start()
    }


    private fun setDialog() {
        progressDialog = Dialog(this, R.style.progress_dialog)
        progressDialog!!.setContentView(R.layout.dialog_commom)
        progressDialog!!.setCancelable(true)
        // The !! throws if the dialog has no window, and the dialog is only built here, never
        // shown.
        progressDialog!!.window!!
                .setBackgroundDrawableResource(android.R.color.transparent)
        val msg = progressDialog!!
                .findViewById<View>(R.id.id_tv_loadingmsg) as TextView
        msg.text = "加载中..."
    }

    abstract fun layoutId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun start()
    open fun useEventBus(): Boolean {
        return false
    }

    /**
     * 隐藏键盘
     */
    open fun hideKeyboard() {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        // peekDecorView gives null before the window's decor exists, and then nothing is hidden.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()

        //隐藏软键盘
        hideKeyboard()
    }
    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()){
            EventBus.getDefault().unregister(this)
        }
    }
}
