/*
 * Drives a form for a single record: it loads a two-level category list, loads an existing
 * record's details and submits a new record. The top level comes from getClass_2 with parent 0 and
 * goes to setClassParent. A chosen entry's id then goes to getClass, whose result from the same
 * request goes to setClassChild, so getClass depends on a parent id already being known. submit
 * posts all the form fields with the stored token and shows the server's info through the view,
 * and getData fetches details by id. Every request is tagged with mContext.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.bean.MyInfoDetailsBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.MyInfoDetailsContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class MyInfoDetailsPresenter (context: Context) : BasePresenter<MyInfoDetailsContract.View>(context),MyInfoDetailsContract.Presenter {
    /**
     * Parent 0 is sent as an Int, while getClass sends its id as a String under the same key; both
     * go out as form values.
     */
    override fun getClass_2() {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("parent",0)
        OkGo.post<BaseResponse<MutableList<HelpBean>>>("https://app.backend.example/index.php/Api/BiuldClass/getBiuldClass ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<HelpBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<MutableList<HelpBean>>?) {
                        if (mRootView != null){
                            success?.let {
                                it.data?.let {
                                    mRootView?.setClassParent(it)
                                }
                            }
                        }
                    }
                })
    }

    override fun getClass(id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("parent",id)
        OkGo.post<BaseResponse<MutableList<HelpBean>>>("https://app.backend.example/index.php/Api/BiuldClass/getBiuldClass ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<HelpBean>>>(mContext) {
                    // Child results always go to setClassChild, never setClassParent, so the view
                    // can keep the top-level list while it swaps the children.
                    override fun onSuccess(success: BaseResponse<MutableList<HelpBean>>?) {
                        if (mRootView != null){
                            success?.let {
                                it.data?.let {
                                    mRootView?.setClassChild(it)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * All seven arguments are sent as given, photo included as a single string. No field is
     * checked or trimmed before posting, so empty values reach the server unchanged.
     */
    override fun submit(title: String,bid:String, link_man:String, phone:String, content:String, photo:String, biuld_id:String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("title", title)
        params.put("bid", bid)
        params.put("link_man", link_man)
        params.put("phone", phone)
        params.put("content", content)
        params.put("photo", photo)
        params.put("biuld_id", biuld_id)
        OkGo.post<BaseResponse<Void>>("https://app.backend.example/index.php/Api/Biuld/addBiuld ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext,true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null){
                            success?.let {
                                it.info?.let {
                                    mRootView?.submit(it)
                                }
                            }
                        }
                    }

                })
    }

    /**
     * The id argument is sent under biuld_id, the same key that submit uses for its last argument.
     */
    override fun getData(id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("biuld_id",id)
        OkGo.post<BaseResponse<MyInfoDetailsBean>>("https://app.backend.example/index.php/Api/Biuld/getMyBiuldDetail ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MyInfoDetailsBean>>(mContext) {
                    // The whole MyInfoDetailsBean is passed to setData, but only when a view is
                    // attached and data is non-null.
                    override fun onSuccess(success: BaseResponse<MyInfoDetailsBean>?) {
                        if (mRootView != null){
                            success?.let {
                                it.data?.let {
                                    mRootView?.setData(it)
                                }
                            }
                        }
                    }

                })
    }

    override fun delImg(img_url: String) {

    }

}
