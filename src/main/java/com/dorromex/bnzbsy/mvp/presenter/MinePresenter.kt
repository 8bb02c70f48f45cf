/*
 * Loads the signed-in user's profile with a single POST that carries only the stored token, and
 * passes the returned UserBean to the view's getUserDataSuceed. The request is tagged with
 * mContext and matches MyInfoPresenter's getUserData in both request and callback.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.MineContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class MinePresenter (context: Context) : BasePresenter<MineContract.View>(context),MineContract.Presenter {
    override fun getUserData() {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<UserBean>>("https://app.backend.example/index.php/Api/User/getMyInfo")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext) {
                    // A null response or null data means no view call, and this code has no
                    // failure branch, so the view gets no signal from here when the load fails.
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        if (mRootView != null){
                            success?.let {
                                it.data?.let {
                                    mRootView?.getUserDataSuceed(it)
                                }
                            }
                        }
                    }
                })
    }

}
