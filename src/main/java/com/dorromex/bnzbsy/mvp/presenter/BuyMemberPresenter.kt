/*
 * Loads membership levels and starts payment for a chosen item through either of two pay
 * endpoints. weChatPay and appPay post the same token, type 0 and item_id, and differ only in
 * endpoint and result type: a WeChatpayBean for the first and a plain string for the second, each
 * handed to the matching view method. getData fetches the levels as one BuyMemberBean. The view is
 * updated only when it is attached and the response carries data.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.BuyMemberBean
import com.dorromex.bnzbsy.bean.WeChatpayBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.BuyMemberContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class BuyMemberPresenter(context: Context) : BasePresenter<BuyMemberContract.View>(context),BuyMemberContract.Presenter {
    override fun weChatPay(item_id: String) {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("type",0)
        params.put("item_id",item_id)
        OkGo.post<BaseResponse<WeChatpayBean>>("https://backend.example/index.php/Payment/WxPay/appPay ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<WeChatpayBean>>(mContext){
                override fun onSuccess(success: BaseResponse<WeChatpayBean>?) {
                    if (mRootView!=null && success !=null){
                        // The presenter does not inspect the bean, so any checks on its fields
                        // must happen in the view.
                        success.data?.let { mRootView?.weChatPay(it) }
                    }
                }
            })
    }

    /**
     * Posts to the Alipay endpoint and expects the whole payment payload back as a single string
     * in data.
     */
    override fun appPay(item_id: String) {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("type",0)
        params.put("item_id",item_id)
        OkGo.post<BaseResponse<String>>("https://backend.example/index.php/Payment/Alipay/appPay ")
            .tag(mContext)
            .params(params)
            .execute(object :JsonCallback<BaseResponse<String>>(mContext){
                override fun onSuccess(success: BaseResponse<String>?) {
                    if (mRootView!=null && success !=null){
                        // If data is null, the view's appPay is not called and this presenter
                        // reports nothing itself.
                        success.data?.let { mRootView?.appPay(it) }
                    }
                }
            })
    }

    /**
     * Only the token is sent; the level request has no paging or filter parameter.
     */
    override fun getData() {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<BuyMemberBean>>("https://backend.example/index.php/Api/VipLevel/getVipLevel")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<BuyMemberBean>>(mContext){
                override fun onSuccess(success: BaseResponse<BuyMemberBean>?) {
                    if (mRootView!=null && success !=null){
                        success.data?.let { mRootView?.setData(it) }
                    }
                }
            })
    }
}
