/*
 * Loads a list of InviteFmBean for the settings view. The request sends empty parameters and no
 * token.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.InviteFmBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.SettingContract
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

//设置
class SettingPresenter(context: Context) : BasePresenter<SettingContract.View>(context), SettingContract.Presenter {


    /**
     * The HttpParams stay empty, so the post carries no form fields.
     */
    override fun getData() {
        val params = HttpParams()
        OkGo.post<BaseResponse<List<InviteFmBean>>>("https://app.example/")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<InviteFmBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<InviteFmBean>>?) {
                        if (mRootView != null && success != null) {
                            // The list is passed to setData only while the view is attached and
                            // data is non-null.
                            success?.data?.let {
                                mRootView?.setData(it)
                            }

                        }
                    }
                })
    }
}
