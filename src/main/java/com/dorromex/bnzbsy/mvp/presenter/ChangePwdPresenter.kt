/*
 * Submits a password change for the signed-in user and reports the server's message to the view.
 * The three inputs go out unchecked as password, new_password and re_new_password, so any check
 * that the new and repeated values match is left to the server or the caller.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.ChangePwdContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class ChangePwdPresenter(context: Context) : BasePresenter<ChangePwdContract.View>(context),ChangePwdContract.Presenter {
    override fun getData(oldpwd: String, password: String, cpassword: String) {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // The old password is sent under the key password and the new one under new_password;
        // swapping these keys would send the wrong values.
        params.put("password",oldpwd)
        params.put("new_password",password)
        params.put("re_new_password",cpassword)
        OkGo.post<BaseResponse<Void>>("https://backend.example/index.php/Api/User/updatePassword")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true){
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView!=null && success!=null){
                        // Only info is forwarded because the response has no data; a null info
                        // means setData is not called.
                        success.info?.let { mRootView?.setData(it) }

                    }
                }
            })
    }
}
