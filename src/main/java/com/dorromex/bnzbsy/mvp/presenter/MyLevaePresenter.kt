/*
 * Fetches one page of the user's feedback entries and passes the list to the attached view. It
 * posts p and the stored token, tags the request with mContext and parses the reply through
 * JsonCallback into MyfeedBackBean items.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.MyfeedBackBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.MyLevaeContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class MyLevaePresenter (context: Context) : BasePresenter<MyLevaeContract.View>(context),MyLevaeContract.Presenter {
    override fun getData(p: Int) {
        val params = HttpParams()
        params.put("p",p)
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<MutableList<MyfeedBackBean>>>("https://app.backend.example/index.php/Api/FeedBack/getMyfeedBack")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<MyfeedBackBean>>>(mContext) {
                    // The view sees nothing when it is detached or when the response or its data
                    // is null; an empty page still reaches setData.
                    override fun onSuccess(success: BaseResponse<MutableList<MyfeedBackBean>>?) {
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
