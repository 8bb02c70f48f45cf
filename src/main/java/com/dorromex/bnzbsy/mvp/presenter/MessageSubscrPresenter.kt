/*
 * Fetches one page of message entries for the signed-in user and passes the list to the attached
 * view. It posts the stored token, type 0 and the page number p, tags the request with mContext
 * and parses the reply through JsonCallback. MessageRemindPresenter sends the same list request
 * with type 1.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.MessageBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.MessageSubscrContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class MessageSubscrPresenter (context: Context) : BasePresenter<MessageSubscrContract.View>(context),MessageSubscrContract.Presenter {
    override fun getData(p:Int) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("type",0)
        params.put("p",p)
        OkGo.post<BaseResponse<MutableList<MessageBean>>>("https://app.backend.example/index.php/Api/Push/getMyPush")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<MessageBean>>>(mContext) {
                    // Nothing reaches the view when it is detached, the response is null or data
                    // is null; an empty list is still passed to setData.
                    override fun onSuccess(success: BaseResponse<MutableList<MessageBean>>?) {
                        if (mRootView != null){
                            success?.let {
                                it.data?.let {
                                    mRootView?.setData(it)
                                }
                            }
                        }
                    }
                })
    }

}
