/*
 * Sends two token-carrying POST requests about the user's binds. One lists binds filtered by
 * keywords, and the other cancels a single bind identified by member_id and aid. Both tag the
 * request with mContext and, on success, pass only a non-null payload to mRootView: the info text
 * for cancelBind and the data list for getData. The presenter keeps no state between calls, so
 * refreshing the list after a cancel is left to whoever calls getData.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.PeopleJectBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.PeopleJectContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class PeopleJectPresenter(context: Context) : BasePresenter<PeopleJectContract.View>(context),
    PeopleJectContract.Presenter {

    /**
     * Both ids are sent as given. The view learns the outcome only through setBind with the
     * server's info message, and hears nothing when info is null.
     */
    override fun cancelBind(member_id: String, aid: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("member_id", member_id)
        params.put("aid", aid)
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/Bind/cancelBind")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    success?.let {
                        if (mRootView != null) {
                            it.info?.let {
                                mRootView?.setBind(it)
                            }
                        }
                    }
                }

            })
    }

    /**
     * An empty keywords string is still sent as a parameter. A null data list is dropped rather
     * than passed on as an empty list.
     */
    override fun getData(keywords: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("keywords", keywords)
        OkGo.post<BaseResponse<MutableList<PeopleJectBean>>>("https://app.example/index.php/Api/Bind/getMyBind ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<MutableList<PeopleJectBean>>>(mContext) {
                override fun onSuccess(success: BaseResponse<MutableList<PeopleJectBean>>?) {
                    success?.let {
                        if (mRootView != null) {
                            it.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                }

            })
    }
}
