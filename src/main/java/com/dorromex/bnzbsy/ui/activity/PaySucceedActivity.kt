/*
 * Shows a payment-success screen with a fixed title, and tapping the left image closes it.
 */
package com.dorromex.bnzbsy.ui.activity

import android.widget.ImageView
import android.widget.TextView

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity

import java.text.DecimalFormat

import org.jetbrains.anko.sdk25.coroutines.onClick

class PaySucceedActivity : BaseActivity() {


    override fun start() {

    }

    override fun initData() {

    }

    override fun layoutId(): Int = R.layout.activity_pay_succeed


    override fun initView() {
        // The left image acts as the back button by finishing the activity.
        findViewById<ImageView>(R.id.iv_left).onClick { finish() }
        findViewById<TextView>(R.id.tv_title).text="支付成功"
        val df = DecimalFormat("0.00")
    }


}
