/*
 * Manages followed categories: getData loads a Focus2Bean list, saveData posts a territory string
 * and delMyBiuldClass removes one category by article_cat_id. Each request reads the token from
 * preferences at call time and is tagged with the context. Results come back through view methods
 * of the same names. The two writes return the server's info text, and the load returns the parsed
 * list.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.FocusContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class FocusPresenter(context: Context) : BasePresenter<FocusContract.View>(context), FocusContract.Presenter {
    /**
     * Only the info text comes back from a removal. This method does not reload the list, so the
     * view shows the removal only after getData runs again.
     */
    override fun delMyBiuldClass(article_cat_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("article_cat_id", article_cat_id)
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/User/delMyBiuldClass").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        success.info?.let { mRootView?.delMyBiuldClass(it) }
                    }
                }
            })
    }

    override fun saveData(territory: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        // The territory is posted as one string value in whatever form the caller built it.
        params.put("territory", territory)
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/User/setUserTerritory").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        success.info?.let { mRootView?.saveData(it) }
                    }
                }
            })
    }

    override fun getData() {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        // The constant type 1 is sent with every list request from this presenter.
        params.put("type", 1)
        OkGo.post<BaseResponse<List<Focus2Bean>>>("https://api.example/index.php/Api/ArticleCategory/getTerritoryArticle ").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<List<Focus2Bean>>>(mContext) {
                override fun onSuccess(success: BaseResponse<List<Focus2Bean>>?) {
                    if (mRootView != null && success != null) {
                        // Only a null data field is filtered out. An empty list still reaches
                        // setData, so the view can tell an empty result apart from a failed parse.
                        success.data?.let { mRootView?.setData(it) }
                    }
                }
            })
    }
}
