/*
 * Edits the user profile: it uploads an avatar, saves profile fields, and loads the current
 * profile and a service setting for the UserInfoEditContract view. All requests except getClass_2
 * send the token stored in PreferenceUtils. saveHead and saveUserData report only the server's
 * info text. getClass_2 and getData deliver parsed beans. Each callback runs only while mRootView
 * is set and the body is non-null.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.bean.UserInfoBean2
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.UserInfoEditContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import java.io.File

//编辑个人资料
class UserInfoEditPresenter(context: Context) : BasePresenter<UserInfoEditContract.View>(context), UserInfoEditContract.Presenter {


    /**
     * head is a local file path. It is wrapped in File, so OkGo sends this field as a file part
     * rather than as text.
     */
    override fun saveHead(head: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("head_pic", File(head))
        params.put("type", "")
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/UserCenterApi/editImg")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            // The view gets the info message, not an image URL, so it must work
                            // out the new avatar from other sources.
                            success.info?.let {
                                mRootView?.saveheadSucceed(it)
                            }

                        }
                    }
                })
    }

    /**
     * Sends the full set of profile fields in one request. Here head_pic is a plain text value,
     * unlike saveHead, which uploads a File.
     */
    override fun saveUserData(company: String, person: String, company_aptitude: String, principal: String, phone: String, company_type: String, head_pic: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("company", company)//公司名称
        params.put("person", person)//公司联系人
        params.put("company_aptitude", company_aptitude)//资质
        params.put("principal", principal)//公司负责人
        params.put("phone", phone)//公司电话
        params.put("company_type", company_type)//公司类型
        params.put("head_pic", head_pic)//头像

        println("company:" + company)
        println("person:" + person)
        println("company_aptitude:" + company_aptitude)
        println("principal:" + principal)
        println("phone:" + phone)
        println("company_type:" + company_type)
        println("head_pic:" + head_pic)

        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/User/updateUserInfo")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            // Null info means saveUserDataSucceed is not called even after a
                            // successful post.
                            success.info?.let {
                                mRootView?.saveUserDataSucceed(it)
                            }

                        }
                    }
                })
    }

    /**
     * Fetches the service setting with type fixed at 1 and no token. The parsed UserInfoBean2 goes
     * to setClass.
     */
    override fun getClass_2() {
        val params = HttpParams()
        params.put("type", 1)
        OkGo.post<BaseResponse<UserInfoBean2>>("https://app.example/index.php/Api/ServiceSet/getServiceSet ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<UserInfoBean2>>(mContext) {
                    override fun onSuccess(success: BaseResponse<UserInfoBean2>?) {
                        if (mRootView != null && success != null) {
                            success?.data?.let {
                                mRootView?.setClass(it)
                            }
                        }
                    }
                })
    }

    /**
     * Loads the profile of the user identified by the stored token. If no token is stored, the
     * server decides the outcome.
     */
    override fun getData() {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<UserBean>>("https://app.example/index.php/Api/User/getMyInfo")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        if (mRootView != null && success != null) {
                            // The UserBean reaches getUserDataSuceed only when data is non-null.
                            success?.data?.let {
                                mRootView?.getUserDataSuceed(it)
                            }

                        }
                    }
                })
    }
}
