/*
 * Loads a list of territory categories and saves the user's chosen territory to the server.
 * getData posts the stored token with type 1, the same request HomePresenter.getTaskCategoryList2
 * makes, and hands the list to the view. saveData posts the chosen territory string. Because its
 * reply carries no data, it reports the reply's info field instead.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.LoginChooseContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class LoginChoosePresenter(context: Context) : BasePresenter<LoginChooseContract.View>(context), LoginChooseContract.Presenter {

    override fun saveData(territory: String) {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // territory is sent as one string exactly as the caller built it; no format is checked
        // here.
        params.put("territory",territory)
        var url = "https://app.example/index.php/Api/User/setUserTerritory"
        // BaseResponse<Void> means no data payload is expected, which is why success is signalled
        // through info below.
        OkGo.post<BaseResponse<Void>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext,true) {

                    override fun onSuccess(success: BaseResponse<Void>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            // The view is told only when info is non-null, so a reply without info
                            // reaches no view method.
                            info?.let { mRootView?.saveData(it) }
                        }
                    }
                })
    }

    override fun getData() {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("type",1)
        var url = "https://app.example/index.php/Api/ArticleCategory/getTerritoryArticle "
        OkGo.post<BaseResponse<List<Focus2Bean>>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<Focus2Bean>>>(mContext) {

                    override fun onSuccess(success: BaseResponse<List<Focus2Bean>>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.setData(it) }
                        }
                    }
                })
    }

}
