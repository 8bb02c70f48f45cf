/*
 * Submits the feedback form from settings, together with the stored token, and shows the server's
 * reply text through the ToLeaveContract view.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.ToLeaveContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

//设置中的留言
class ToLeavePresenter(context: Context) : BasePresenter<ToLeaveContract.View>(context), ToLeaveContract.Presenter {


    /**
     * The text fields are sent unchanged. is_open is the only value converted before sending.
     */
    override fun getData(user_name: String, company: String, phone: String, addr: String, comment: String, is_open: Boolean) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("user_name", user_name)
        params.put("company", company)
        params.put("phone", phone)
        params.put("addr", addr)
        params.put("comment", comment)
        // The Boolean becomes a numeric flag, so true is sent as is_open=1 and false as is_open=0.
        if (is_open)
            params.put("is_open", 1)
        else
            params.put("is_open", 0)
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/FeedBack/addFeedBack")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            // Only the info message is forwarded. A null info leaves the view
                            // without a callback.
                            success?.info?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                })
    }
}
