/*
 * Drives a password-recovery flow in two requests: getCode asks for an SMS code for a mobile
 * number, and getData submits that code together with the new password pair. The view gets the
 * server's info message from each step, through getCodeSuceed and setData. Neither request sends a
 * token, and both pass the user_name argument under the key "mobile".
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.FindPwdContract
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class FindPwdPresenter(context: Context) : BasePresenter<FindPwdContract.View>(context), FindPwdContract.Presenter {

    override fun getCode(user_name: String) {
        val params = HttpParams()
        params.put("mobile", user_name)
        // The constant type 2 is sent with every code request from this presenter.
        params.put("type", 2)
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/Login/smsCode").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        success.info?.let { mRootView?.getCodeSuceed(it) }
                    }
                }
            })
    }

    override fun getData(user_name: String, sms_code: String, password: String, re_password: String) {
        val params = HttpParams()
        params.put("mobile", user_name)
        params.put("sms_code", sms_code)
        // Both password fields are forwarded unchanged. No comparison or validation happens here,
        // so any mismatch only shows up in what the server returns.
        params.put("password", password)
        params.put("re_password", re_password)
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/Login/findPwd").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        success.info?.let { mRootView?.setData(it) }
                    }
                }
            })
    }
}
