/*
 * Fetches one service text from the backend and hands it to the view, as a form post tagged with
 * the context so OkGo can cancel it by that tag. The view is updated only when it is still
 * attached and both the response and its data are non-null.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.AboutUsContract
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class AboutUsPresenter(context: Context) : BasePresenter<AboutUsContract.View>(context),AboutUsContract.Presenter {
    override fun getData() {
        val params=HttpParams()
        // type is sent as 0 on every call, which is why getData takes no arguments.
        params.put("type",0)
        OkGo.post<BaseResponse<String>>("https://backend.example/index.php/Api/ServiceSet/getServiceSet ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<String>>(mContext){
                override fun onSuccess(success: BaseResponse<String>?) {
                    if (mRootView!=null&& success !=null){
                        // A response with null data leaves the view untouched, so no empty text is
                        // shown.
                        success.data?.let { mRootView?.setData(it) }
                    }
                }
            })

    }

}
