/*
 * Sends POST requests with OkGo to load one member's details, load a list of service-setting
 * strings, and add or save a member, then passes the decoded results to the attached view. Each
 * method puts its arguments, plus the stored token everywhere except getServiceSet, into a fresh
 * HttpParams and tags the request with mContext. On success it forwards only a non-null data or
 * info value to mRootView. The methods share no state besides the view and context from
 * BasePresenter, so they can be called in any order. Answers arrive asynchronously, and if the
 * view is null by then the result is dropped.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.PeopleManageBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.PeopleDetailsContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class PeopleDetailsPresenter(context: Context) :
    BasePresenter<PeopleDetailsContract.View>(context),
    PeopleDetailsContract.Presenter {

    /**
     * Looks up one member by member_id. A null response or null data leaves the view untouched, so
     * setData may never be called for a request.
     */
    override fun getData(member_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("member_id", member_id)
        OkGo.post<BaseResponse<PeopleManageBean>>("https://app.example/index.php/Api/Member/getMemberDetail")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<PeopleManageBean>>(mContext) {
                override fun onSuccess(success: BaseResponse<PeopleManageBean>?) {
                    success?.let {
                        if (mRootView != null) {
                            // The inner it is the PeopleManageBean payload, not the response that
                            // the outer let received.
                            it.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                }
            })
    }

    override fun getServiceSet() {
        val params = HttpParams()
        // type is sent as the integer 2 and no token is added, unlike the other requests in this
        // presenter.
        params.put("type", 2)
        OkGo.post<BaseResponse<MutableList<String>>>("https://app.example/index.php/Api/ServiceSet/getServiceSet ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<MutableList<String>>>(mContext) {
                override fun onSuccess(success: BaseResponse<MutableList<String>>?) {
                    success?.let {
                        if (mRootView != null) {
                            it.data?.let {
                                mRootView?.setServiceSet(it)
                            }
                        }
                    }
                }
            })
    }


    /**
     * All form fields are sent exactly as given, with no checks here.
     */
    override fun submit(
        name: String,
        id_card: String,
        phone: String,
        certificate_type: String,
        certificate_expires: String,
        certificate_photo: String,
        member_id: String
    ) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("name", name)
        params.put("id_card", id_card)
        params.put("phone", phone)
        params.put("certificate_type", certificate_type)
        params.put("certificate_expires", certificate_expires)
        params.put("certificate_photo", certificate_photo)
        // With an empty member_id the key is left out of the request entirely, rather than being
        // sent as an empty value.
        if (member_id.isNotEmpty()) {
            params.put("member_id", member_id)
        }
        println(certificate_photo)
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/Member/addMember")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    success?.let {
                        if (mRootView != null) {
                            // The Void body carries no data, so only the server's info message
                            // reaches the view, and nothing reaches it if info is null.
                            it.info?.let {
                                mRootView?.submit(it)
                            }
                        }
                    }
                }

                // The base error handling runs first, then dis() is called on the view. In this
                // presenter dis() is reached only through this error path.
                override fun onError(response: Response<BaseResponse<Void>>?) {
                    super.onError(response)
                    if (mRootView != null)
                    mRootView?.dis()
                }

            })

    }
}
