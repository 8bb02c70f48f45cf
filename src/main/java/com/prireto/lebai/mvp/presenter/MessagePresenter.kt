/*
 * Fetches one page of push notifications for an attached MessageContract.View. getData posts the
 * page number and the stored token to the push-list endpoint, then passes the returned data list
 * to the view. Tagging the request with mContext lets OkGo cancel it by that tag.
 */
package com.prireto.lebai.mvp.presenter

import android.content.Context
import com.prireto.lebai.mvp.contract.MessageContract
import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.MessageBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class MessagePresenter(context: Context) : BasePresenter<MessageContract.View>(context), MessageContract.Presenter {


    override fun getData(p: Int) {

        val params = HttpParams()

        params.put("p", p)

        params.put("token", PreferenceUtils.getString("token"))

        OkGo.post<BaseResponse<MutableList<MessageBean>>>("https://api.example/index.php/Api/UserCenterApi/getPushList")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<MessageBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<MutableList<MessageBean>>?) {

                        // Nothing reaches the view when it is detached, the body is null or data
                        // is null. An empty list is still passed to setData, so the view must
                        // handle zero items.
                        if (mRootView != null && success != null) {

                            success.data?.let {
                                mRootView?.setData(it)
                            }
                        }


                    }
                })
    }
}
