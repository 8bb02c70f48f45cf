/*
 * Logs a user in either with mobile and password or with a third-party account id, and records the
 * session on success. On a reply with data, both methods write is_loging, token and UserID to
 * preferences before telling the view. The token stored here is the one the other presenters read
 * back for their requests. third_check also has its own error handler.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.LogingBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.LoginContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class LoginPresenter(context: Context) : BasePresenter<LoginContract.View>(context), LoginContract.Presenter {

    /**
     * Neither method sends a token, since the token is what a successful reply provides.
     */
    override fun third_check(type: String, open_id: String) {
        val params: HttpParams = HttpParams()
        params.put("type",type)
        params.put("open_id",open_id)
        var url = "https://app.example/index.php/Api/Login/third_check "
        OkGo.post<BaseResponse<LogingBean>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<LogingBean>>(mContext,true) {

                    override fun onSuccess(success: BaseResponse<LogingBean>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let {
                                // Preferences are written before setData, so by the time the view
                                // reacts the new token and user id can already be read back.
                                PreferenceUtils.putBoolean("is_loging",true)
                                PreferenceUtils.putString("token",it.token)
                                PreferenceUtils.putString("UserID",it.user_id)
                                mRootView?.setData(it)
                            }
                        }
                    }
                    // An account the server answers it does not know is sent on to registration; a failed request is not
                    override fun onError(response: Response<BaseResponse<LogingBean>>?) {
                        // super.onError runs first so whatever JsonCallback does on error still
                        // happens before the redirect.
                        super.onError(response)
                        if (response?.exception is IllegalStateException) mRootView?.register(open_id)
                    }
                })
    }

    override fun getData(user_name: String, password: String) {
        val params: HttpParams = HttpParams()
        params.put("mobile",user_name)
        params.put("password",password)
        var url = "https://app.example/index.php/Api/Login/Login"
        OkGo.post<BaseResponse<LogingBean>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<LogingBean>>(mContext,true) {

                    override fun onSuccess(success: BaseResponse<LogingBean>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let {
                                PreferenceUtils.putBoolean("is_loging",true)
                                PreferenceUtils.putString("token",it.token)
                                PreferenceUtils.putString("UserID",it.user_id)
                                println("<<<<<<<<<<<<<:"+ it.user_id)
                                mRootView?.setData(it)
                            }
                        }
                    }
                })
    }

}
