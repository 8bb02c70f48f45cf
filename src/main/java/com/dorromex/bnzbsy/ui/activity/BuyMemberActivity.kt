/*
 * Lets the user pick a membership tier and pay for it through Alipay or WeChat Pay. initView wires
 * the toolbar, the two payment rows, the confirm button and a two-column tier grid, then asks the
 * presenter for data. setData and the grid's click listener from initData keep item_id, each
 * tier's checked flag and the price label in step. The confirm button sends item_id to the
 * presenter's appPay or weChatPay, and the order comes back through the View callbacks of the same
 * names. The Alipay call runs on a worker thread and posts its result string to mHandler, which
 * shows the status and, on success, reloads data and posts an EventBus event.
 */
package com.dorromex.bnzbsy.ui.activity

import android.os.Handler
import android.os.Message
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.BuyMemberAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.BuyMemberBean
import com.dorromex.bnzbsy.bean.WeChatpayBean
import com.dorromex.bnzbsy.mvp.contract.BuyMemberContract
import com.dorromex.bnzbsy.mvp.presenter.BuyMemberPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.dorromex.bnzbsy.util.ToastUtils
import com.dorromex.bnzbsy.util.payali.AuthResult
import com.dorromex.bnzbsy.util.payali.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast
import org.json.JSONException

class BuyMemberActivity : BaseActivity(), BuyMemberContract.View{
    /**
     * Id of the selected tier. It is empty until setData or a grid click sets it, and the confirm
     * button will not start a payment while it is empty.
     */
    var item_id = ""
    /**
     * Lazy, so the presenter is first built when the init block below attaches the view during
     * construction.
     */
    private val mPresenter by lazy { BuyMemberPresenter(this) }
    private val adapter by lazy { BuyMemberAdapter() }

    init {
        mPresenter.attachView(this)
    }

    /**
     * Values of Message.what that mHandler switches on; appPay's worker thread sends SDK_PAY_FLAG.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    /**
     * Preselects the first tier so item_id and the price label match the first grid cell. This
     * reads vip_level[0], so an empty list throws here.
     */
    override fun setData(info: BuyMemberBean) {
        info.vip_level[0].checked=true
        item_id=info.vip_level[0].id
        findViewById<TextView>(R.id.tv_price).text=info.vip_level[0].vip_price
        adapter.setNewData(info.vip_level)
        findViewById<TextView>(R.id.tv_1).text="您当前级别为${info.vip}"
        // vip_brief holds HTML markup, which Html.fromHtml turns into styled text.
        findViewById<TextView>(R.id.tv_2).text=Html.fromHtml(info.vip_brief)
    }


    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "购买会员"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // The two rows act as a radio pair: tapping one checks its own box and clears the other.
        findViewById<RelativeLayout>(R.id.rl_WeChat).onClick {
            findViewById<CheckBox>(R.id.cb_weChat).isChecked = true
            findViewById<CheckBox>(R.id.cb_alipay).isChecked = false
        }
        findViewById<RelativeLayout>(R.id.rl_alipay).onClick {
            findViewById<CheckBox>(R.id.cb_weChat).isChecked = false
            findViewById<CheckBox>(R.id.cb_alipay).isChecked = true
        }
        // A tier must be chosen first. After that, Alipay wins if its box is checked, then WeChat,
        // and a toast appears if neither is.
        findViewById<AppCompatButton>(R.id.btn_ok).onClick {
            if (item_id.isEmpty()) {
                toast("请选择购买的会员")
                return@onClick
            }
            if (findViewById<CheckBox>(R.id.cb_alipay).isChecked) {
                mPresenter.appPay(item_id)
            } else if (findViewById<CheckBox>(R.id.cb_weChat).isChecked) {
                mPresenter.weChatPay(item_id)
            } else {
                toast("请选择支付方式")
            }
        }
        // Two-column grid with nested scrolling turned off, so it does not join a parent's nested
        // scroll.
        findViewById<RecyclerView>(R.id.rl).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rl).adapter = adapter
        findViewById<RecyclerView>(R.id.rl).isNestedScrollingEnabled = false
        // Initial load; the presenter answers through setData.
        mPresenter.getData()
    }

    /**
     * Copies the server-signed order fields into a PayReq and hands it to the WeChat app. If
     * WeChat is not installed, it returns with a toast before registering or sending anything.
     */
    override fun weChatPay(info: WeChatpayBean) {
        try {
            // 获取订单内容
            val appid = info.appid

            val req = PayReq()
            req.appId = info.appid

            //生成api
            val msgApi = WXAPIFactory.createWXAPI(this, appid)
            if (!msgApi.isWXAppInstalled) {
                toast("支付失败：请安装微信")
                return
            }
            msgApi.registerApp(appid)
            req.partnerId = info.partnerid
            req.prepayId = info.prepayid
            req.packageValue = info.packageX
            req.nonceStr = info.noncestr
            // PayReq.timeStamp is a String, so the numeric timestamp is converted.
            req.timeStamp = info.timestamp.toString() + ""
            req.sign = info.sign
            //调起微信支付
            msgApi.sendReq(req)
            progressDialog?.dismiss()
        } catch (e: JSONException) {
            progressDialog?.dismiss()
            toast("数据错误")
            e.printStackTrace()
        }
    }

    /**
     * Refetches membership data each time the activity returns from being stopped, such as after a
     * payment app closes, so the shown level is current.
     */
    override fun onRestart() {
        mPresenter.getData()
        super.onRestart()
    }

    /**
     * info is the signed order string. PayTask.pay blocks until the user finishes, so it runs on a
     * new thread and hands its result to mHandler.
     */
    override fun appPay(info: String) {
        try {
            var payRunnable = Runnable {
                // 构造PayTask 对象
                var alipay = PayTask(this);
                // 调用支付接口，获取支付结果
                var result = alipay.pay(info, true);

                var msg = Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
            // 异步调用
            var payThread = Thread(payRunnable);
            payThread.start();
        } catch (E: Exception) {

        }
    }


    /**
     * Created on the activity's thread, so the result handling here runs off the payment thread.
     * Each branch first dismisses the progress dialog.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    progressDialog?.dismiss()
                    var payResult = PayResult(msg.obj as String)

                    var resultInfo = payResult.getResult()

                    var resultStatus = payResult.getResultStatus()

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPresenter.getData()
                        val messageEvent= MessageEvent()
                        messageEvent.code=3
                        EventBus.getDefault().post(messageEvent)

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中")

                        } else {
                            if (TextUtils.equals(resultStatus, "4000")) {
                                ToastUtils.showShort("支付失败：请安装支付宝")

                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtils.showShort("支付取消")

                            } else {
                                // 其他值就可以判断为支付失败
                                ToastUtils.showShort("支付失败")

                            }
                        }
                    }
                }
                SDK_AUTH_FLAG -> {
                    progressDialog?.dismiss()
                    // The auth branch expects msg.obj to be a Map of strings. It needs both status
                    // "9000" and result code "200" to report success.
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)

                    val resultStatus = authResult.getResultStatus()

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showShort(String.format("授权成功\n%s", String.format("authCode:%s", authResult.getAuthCode())))

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showShort(String.format("授权失败%s", String.format("authCode:%s", authResult.getAuthCode())))

                    }
                }
            }
        }
    }
    override fun initData() {
        // Clears every tier's checked flag, marks the tapped one, then updates item_id and the
        // price. notifyDataSetChanged redraws all cells, so only one shows as selected.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEach {
                it.checked=false
            }
            adapter.data[position].checked=true
            item_id=adapter.data[position].id
            findViewById<TextView>(R.id.tv_price).text=adapter.data[position].vip_price
            adapter.notifyDataSetChanged()
        }
    }

    override fun start() {

    }

    override fun layoutId() = R.layout.activity_buy_member
    /**
     * Detaching lets the presenter drop its reference to this activity once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
