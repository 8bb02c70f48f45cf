/*
 * Lists items for a category and toggles their collected state. getData posts article_cat_id with
 * the token and passes the HelpBean list to setData. addCollect and delCollect post an item_id and
 * then notify the view with no payload. All three read the token at call time and tag their
 * requests with the context.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.HomeChildContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class HomeChildPresenter(context: Context) : BasePresenter<HomeChildContract.View>(context), HomeChildContract.Presenter {

    override fun addCollect(item_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("item_id", item_id)
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/Collect/addCollect").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // Unlike getData, this checks only that the view is attached. addCollect
                    // therefore fires whenever onSuccess runs, even if the parsed response is
                    // null, and the view is given no server message.
                    if (mRootView != null) {
                        mRootView?.addCollect()
                    }
                }
            })
    }

    override fun delCollect(item_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("item_id", item_id)
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/Collect/delCollect ").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // The reply body is ignored here in the same way, so delCollect carries no
                    // indication of what the server answered.
                    if (mRootView != null) {
                        mRootView?.delCollect()
                    }
                }
            })
    }

    override fun getData(article_cat_id: String) {
        val params = HttpParams()
        // The order in which parameters are put does not matter, since each value is sent under
        // its own key.
        params.put("article_cat_id", article_cat_id)
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<List<HelpBean>>>("https://api.example/index.php/Api/Article/getTerritoryLimit").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<List<HelpBean>>>(mContext) {
                override fun onSuccess(success: BaseResponse<List<HelpBean>>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let { mRootView?.setData(it) }
                    }
                }
            })
    }
}
