/*
 * Registers a user and requests the SMS code used for registration, then passes the outcome to the
 * attached RegisterContract view. Each method builds HttpParams form fields and posts them with
 * OkGo, tagged with mContext so requests can be cancelled by that tag. JsonCallback parses the
 * reply into BaseResponse. onSuccess reaches the view only when mRootView is still set and the
 * body is non-null. Both registration paths store is_loging, token and UserID in PreferenceUtils
 * before notifying the view, so presenters that later read "token" see the new session. getCode
 * supplies the code that the registration methods send as verify_code.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.LogingBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.RegisterContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

//注册的presenter
class RegisterPresenter(context: Context) : BasePresenter<RegisterContract.View>(context), RegisterContract.Presenter {


    /**
     * Third-party registration sends the same fields as getData plus type, open_id and head_pic.
     * After saving the session, it chooses the view callback from the returned territory.
     */
    override fun third_register(user_name: String, sms_code: String, password: String, cpassword: String,
                                invitation_code: String, type: String, open_id: String, head_pic: String) {
        val params = HttpParams()
        // The parameter user_name is sent under the key mobile, so callers pass the phone number
        // here.
        params.put("mobile", user_name)
        params.put("verify_code", sms_code)
        params.put("password", password)
        params.put("repassword", cpassword)
        params.put("invitation_code", invitation_code)
        params.put("type", type)
        params.put("open_id", open_id)
        params.put("head_pic", head_pic)
        OkGo.post<BaseResponse<LogingBean>>("https://app.example/index.php/Api/Login/third_register")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<LogingBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<LogingBean>?) {
                        // If the view has detached or the body is null, nothing is stored and the
                        // view receives no callback.
                        if (mRootView != null && success != null) {
                            // A null data field also skips both the preference writes and the view
                            // callback.
                            success.data?.let {
                                // Preferences are written before the view is told, so whatever the
                                // view does next can already read the token and user id.
                                PreferenceUtils.putBoolean("is_loging", true)
                                PreferenceUtils.putString("token", it.token)
                                PreferenceUtils.putString("UserID", it.user_id)//用户id
                                // An empty territory such as "" calls setData. Any non-empty
                                // value, for example "abc", calls setData2 with the same message.
                                if (it.territory.isEmpty())
                                    mRootView?.setData("注册成功")
                                else
                                    mRootView?.setData2("注册成功")
                            }
                        }
                    }
                })
    }

    //请求网络验证码
    override fun getCode(user_name: String, type: String) {
        val params = HttpParams()
        params.put("mobile", user_name)
        params.put("type", type)
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/Login/smsCode")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // Only the server's info text is forwarded. The Void data part carries
                    // nothing.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            // A null info means getCodeSuceed is never called, even when the
                            // request succeeded.
                            success.info?.let {
                                mRootView?.getCodeSuceed(it)
                            }
                        }

                    }
                })
    }


    /**
     * Plain registration without third-party fields. Unlike third_register, it always calls
     * setData after storing the session.
     */
    override fun getData(user_name: String, sms_code: String, password: String, cpassword: String
                         , invitation_code: String) {
        val params = HttpParams()
        params.put("mobile", user_name)
        params.put("verify_code", sms_code)
        params.put("password", password)
        params.put("repassword", cpassword)
        params.put("invitation_code", invitation_code)
        OkGo.post<BaseResponse<LogingBean>>("https://app.example/index.php/Api/Login/register")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<LogingBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<LogingBean>?) {
                        if (mRootView != null && success != null) {
                            success.data?.let {
                                PreferenceUtils.putBoolean("is_loging", true)
                                PreferenceUtils.putString("token", it.token)
                                PreferenceUtils.putString("UserID", it.user_id)//用户id
                                mRootView?.setData("注册成功")
                            }
                        }
                    }
                })
    }
}
