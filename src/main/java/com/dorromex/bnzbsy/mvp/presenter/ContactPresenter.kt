/*
 * Sends a parameterless POST through OkGo and hands the server's info message to the attached
 * view. The request is tagged with the presenter's context. The callback drops the result when the
 * view is gone or the parsed response is null.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.ContactContract
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class ContactPresenter(context: Context) : BasePresenter<ContactContract.View>(context), ContactContract.Presenter {

    override fun getData() {
        val params = HttpParams()
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/IndexApi/getTaskCategoryList").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // Both checks matter because the response arrives asynchronously. setData runs
                    // only when info is also non-null, so a reply without a message changes
                    // nothing in the view.
                    if (mRootView != null && success != null) {
                        success.info?.let { mRootView?.setData(it) }
                    }
                }

            })
    }
}
