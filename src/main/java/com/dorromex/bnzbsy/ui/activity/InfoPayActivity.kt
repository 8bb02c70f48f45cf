/*
 * Shows the fee for one item, lets the user choose WeChat or Alipay, and asks the presenter to
 * start that payment for the item id. The presenter calls back weChatPay or appPay with order
 * data. Alipay runs on a worker thread, and its result comes back through mHandler on the main
 * thread. Both success paths open ContactActivity with the contact extras and close this screen.
 * initView registers with EventBus and onDestroy unregisters, so onEvent only fires while the
 * screen exists.
 */
package com.dorromex.bnzbsy.ui.activity

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.WeChatpayBean
import com.dorromex.bnzbsy.mvp.contract.InfoPayContract
import com.dorromex.bnzbsy.mvp.presenter.InfoPayPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.dorromex.bnzbsy.util.ToastUtils
import com.dorromex.bnzbsy.util.payali.AuthResult
import com.dorromex.bnzbsy.util.payali.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_info_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONException

class InfoPayActivity : BaseActivity(), InfoPayContract.View {
    /**
     * Created on first use by init, so the presenter is attached while the activity is being
     * constructed and detached in onDestroy.
     */
    private val mPresenter by lazy {
        InfoPayPresenter(this)
    }
    init {
        mPresenter.attachView(this)
    }
    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_info_pay
    }

    /**
     * Copies the intent extras into the fields below; apart from fee, title and item_id, they are
     * only forwarded to ContactActivity after payment.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        tv_title.text="信息付费"
        fee=intent.getStringExtra("fee")
        title=intent.getStringExtra("title")
        item_id=intent.getStringExtra("item_id")
        link_man=intent.getStringExtra("link_man")
        phone=intent.getStringExtra("phone")
        title2=intent.getStringExtra("title2")
        add_time=intent.getStringExtra("add_time")
        tv_title_1.text=title
        tv_price.text="查看该条信息需支付¥"+fee
        toolbar.setNavigationOnClickListener { finish() }
        // Tapping a row checks its box and clears the other, so the two boxes act as one choice.
        rl_WeChat.onClick { cb_weChat.isChecked=true;cb_alipay.isChecked=false }
        rl_alipay.onClick { cb_weChat.isChecked=false;cb_alipay.isChecked=true }
        btn_ok.onClick {
            // Alipay is tested first, so it wins if both boxes are checked; with neither checked,
            // only a toast is shown.
            if (cb_alipay.isChecked){
               mPresenter.appPay(item_id)
            }else if (cb_weChat.isChecked){
                mPresenter.weChatPay(item_id)
            }else{
                val toast = Toast.makeText(this@InfoPayActivity, "请选择支付方式", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun initData() {

    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()
    }
    var fee=""
    var title=""
    /**
     * Stays "0" until initView replaces it; it is the id sent to the presenter's pay calls.
     */
    var item_id="0"
    var link_man=""
    var phone=""
    var add_time=""
    var title2=""
    /**
     * Builds a PayReq from the server's signed order fields and hands it to WeChat. The result
     * does not come back here; success is handled in onEvent when an event with code 6 arrives.
     */
    override fun weChatPay(info: WeChatpayBean) {
        try {
            val appId = info.appid
            val req = PayReq()
            req.appId = info.appid
            val msgApi = WXAPIFactory.createWXAPI(this, appId)
            if (!msgApi.isWXAppInstalled) {
                val toast = Toast.makeText(this, "支付失败：请安装微信", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
            // 将该app注册到微信
            msgApi.registerApp(appId)
            req.partnerId = info.partnerid
            req.prepayId = info.prepayid
            req.packageValue = info.packageX
            req.nonceStr = info.noncestr
            req.timeStamp = info.timestamp.toString()
            req.sign = info.sign
            msgApi.sendReq(req)
        } catch (e: JSONException) {
            progressDialog?.dismiss()
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * The info string is the signed Alipay order. PayTask.pay blocks until the user finishes, so
     * it runs on a new thread and posts its result string to mHandler tagged SDK_PAY_FLAG.
     */
    override fun appPay(info: String) {
        try {
            val payRunnable = Runnable {
                val alipay = PayTask(this)
                //调用支付接口，获取支付结果
                val result = alipay.pay(info, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            //必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()
        }catch (e: Exception){

        }
    }
    /**
     * In this file only appPay sends a message, always with SDK_PAY_FLAG; the SDK_AUTH_FLAG branch
     * handles a map-typed result.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    /**
     * Uses the no-argument constructor, so it runs on the looper of the thread that builds the
     * activity, and UI calls inside it happen there.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val what: Int=msg.what
            if (what==SDK_PAY_FLAG) {

                    progressDialog?.dismiss()
                    val payResult = PayResult(msg.obj as String)
                    payResult.getResult()
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Thread.sleep(50)
                        val  event = MessageEvent()
                        event.code=3
                        EventBus.getDefault().post(event)
                        // title2, not the displayed title, is passed under the "title" key.
                        startActivity<ContactActivity>(
                                "link_man" to link_man,
                                "phone" to phone,
                                "title" to title2,
                                "add_time" to add_time
                        )
                        finish()
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中")
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "4000")) {
                                ToastUtils.showShort("支付失败：请安装支付宝")
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtils.showShort("支付取消")
                            } else {
                                ToastUtils.showShort("支付失败")
                            }
                        }
                    }

            } else if (what == SDK_AUTH_FLAG) {

                    progressDialog?.dismiss()
                    @Suppress("UNCHECKED_CAST") val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.getResultStatus()
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showShort("授权成功\n" +
                                String.format("authCode:%s", authResult.getAuthCode()))
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showShort("授权失败" +
                                String.format("authCode:%s", authResult.getAuthCode()))
                    }

            }
        }
    }
    /**
     * Delivered on the main thread; code 6 follows the same path as an Alipay "9000", and any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.code==6) {
            startActivity<ContactActivity>(
                    "link_man" to link_man,
                    "phone" to phone,
                    "title" to title2,
                    "add_time" to add_time
            )
            finish()
        }
    }
}
