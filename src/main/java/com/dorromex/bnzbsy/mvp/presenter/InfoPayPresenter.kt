/*
 * Starts a payment for one item through one of two providers and passes the server's reply to the
 * view. Both methods post the same three parameters: the stored token, type 1 and the item id.
 * They differ only in endpoint and reply type. The WeChat reply is parsed into a WeChatpayBean and
 * the Alipay reply into a plain String, and each reaches the view only when present and a view is
 * attached.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.WeChatpayBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.InfoPayContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class InfoPayPresenter(context: Context) : BasePresenter<InfoPayContract.View>(context), InfoPayContract.Presenter {

    override fun weChatPay(item_id: String) {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // type is fixed at 1 in both payment calls, so the caller only chooses item_id.
        params.put("type",1)
        params.put("item_id",item_id)
        var url = "https://app.example/index.php/Payment/WxPay/appPay "
        OkGo.post<BaseResponse<WeChatpayBean>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<WeChatpayBean>>(mContext) {

                    override fun onSuccess(success: BaseResponse<WeChatpayBean>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.weChatPay(it) }
                        }
                    }
                })
    }

    override fun appPay(item_id: String) {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("type",1)
        params.put("item_id",item_id)
        var url = "https://app.example/index.php/Payment/Alipay/appPay "
        // The Alipay reply's data is a single string, handed to the view unchanged.
        OkGo.post<BaseResponse<String>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext) {

                    override fun onSuccess(success: BaseResponse<String>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.appPay(it) }
                        }
                    }
                })
    }
}
