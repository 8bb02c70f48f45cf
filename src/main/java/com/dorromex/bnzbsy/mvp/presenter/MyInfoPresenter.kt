/*
 * Backs a screen that lists the user's own records: it loads the profile, loads pages of records
 * and deletes a record by id. Each call posts the stored token with its own fields and tags the
 * request with mContext. On a non-null reply with a view attached, it passes the data or the info
 * text to the matching view method. The profile request matches MinePresenter's, and the delete
 * uses the same biuld_id key that MyInfoDetailsPresenter uses to fetch a record's details.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.MyInfoBean
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.MyInfoContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class MyInfoPresenter (context: Context) : BasePresenter<MyInfoContract.View>(context),MyInfoContract.Presenter {
    override fun getUserData() {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<UserBean>>("https://app.backend.example/index.php/Api/User/getMyInfo")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext) {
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

    /**
     * Deletion sends only the id. The view's del receives the server's info text and must itself
     * drop the row or reload, because nothing here changes a list.
     */
    override fun del(biuld_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("biuld_id", biuld_id)
        OkGo.post<BaseResponse<Void>>("https://app.backend.example/index.php/Api/Biuld/delBiuld ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext,true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null){
                            success?.let {
                                it.info?.let {
                                    mRootView?.del(it)
                                }
                            }
                        }
                    }

                })
    }

    /**
     * Example: getData(2) posts the token and p=2. Whether that page replaces or extends the shown
     * list is left to the view's setData.
     */
    override fun getData(p:Int) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("p",p)
        OkGo.post<BaseResponse<MutableList<MyInfoBean>>>("https://app.backend.example/index.php/Api/Biuld/getMyBiuld")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<MyInfoBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<MutableList<MyInfoBean>>?) {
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

}
