/*
 * Fetches one page of feedback entries for an attached FindContract.View. getData posts the stored
 * token, the page number and the keywords to the feedback endpoint. On success it hands the
 * response's data list to the view. The request is tagged with mContext, so OkGo calls that cancel
 * by tag can stop it.
 */
package com.prireto.lebai.mvp.presenter

import android.content.Context
import com.prireto.lebai.mvp.contract.FindContract
import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.LeaveBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class FindPresenter(context: Context) : BasePresenter<FindContract.View>(context), FindContract.Presenter {

    override fun getData(p : Int , keywords : String) {

        val params = HttpParams()

        params.put("token",PreferenceUtils.getString("token"))

        params.put("p",p)

        params.put("keywords",keywords)

        OkGo.post<BaseResponse<MutableList<LeaveBean>>>("https://api.example/index.php/Api/FeedBack/getFeedBack")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<LeaveBean>>>(mContext){
                    override fun onSuccess(success: BaseResponse<MutableList<LeaveBean>>?) {

                        // The result is dropped if the view has been detached or the body is null.
                        // A null data field is also skipped, but an empty list still reaches
                        // setData.
                        if(mRootView != null && success != null){

                            success.data?.let { mRootView?.setData(it) }
                        }


                    }
                })
    }
}
