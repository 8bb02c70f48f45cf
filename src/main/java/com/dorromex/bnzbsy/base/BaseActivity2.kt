/*
 * Works like BaseActivity with three differences: the ImmersionBar setup is smaller, the dialog
 * field is fully protected, and hiding the keyboard is never automatic. onCreate sets the layout,
 * builds the loading dialog, inflates the empty view, then calls initView, registers with EventBus
 * if asked, and runs initData and start.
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

abstract class BaseActivity2 : AppCompatActivity() {

    protected open var mCurrentCounter = 0
    protected open var p = 1
    protected var progressDialog: Dialog? = null
    protected open var emptyView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No status bar color, keyboardEnable or fitsSystemWindows is set here, unlike
        // BaseActivity.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .flymeOSStatusBarFontColor(R.color.black)
            .init()
        setContentView(layoutId())
        setDialog()
        emptyView = View.inflate(this, R.layout.empty_layout, null)

        initView()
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
    open fun hideKeyboard(mContext: Activity) {
        val imm = mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when the input manager is active and the focused view has a
        // window token, and with no focus nothing happens.
        if (imm.isActive) {
            if (mContext.currentFocus?.windowToken != null) {
                imm.hideSoftInputFromWindow( mContext.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // This pairs with the register in onCreate, and no onPause override hides the keyboard
        // here.
        if (useEventBus()){
            EventBus.getDefault().unregister(this)
        }
    }
}
