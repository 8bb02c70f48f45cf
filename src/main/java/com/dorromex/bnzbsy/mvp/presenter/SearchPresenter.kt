/*
 * Searches the territory list by keyword and adds or removes collected items for the
 * SearchContract view. Every request carries the token read from PreferenceUtils at call time.
 * getData delivers parsed ClassificationBean lists. The two collect methods only signal completion
 * and deliver no data.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.ClassificationBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.SearchContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

//搜索的presenter
class SearchPresenter(context: Context) : BasePresenter<SearchContract.View>(context), SearchContract.Presenter {


    /**
     * article_cat_id is a fixed value sent with every search. Only p and keyWord vary between
     * calls.
     */
    override fun getData(p:Int,keyWord: String) {
        val params = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("article_cat_id",8)
        params.put("p",p)
        params.put("keyword",keyWord)
        OkGo.post<BaseResponse<List<ClassificationBean>>>("https://app.example/index.php/Api/Article/getTerritory")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<ClassificationBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ClassificationBean>>?) {
                        if (mRootView != null && success != null) {
                            // An empty list still reaches setData, while null data skips it.
                            success?.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                })
    }

    /**
     * Marks item_id as collected for the current token.
     */
    override fun addCollect(item_id: String) {
        val params = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("item_id", item_id)
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/Collect/addCollect")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Unlike getData, this does not check the body, so any call to onSuccess,
                        // even with a null body, triggers addCollect on the view.
                        if (mRootView != null) {
                            mRootView?.addCollect()
                        }
                    }
                })
    }

    /**
     * Mirror of addCollect, removing item_id from the collection.
     */
    override fun delCollect(item_id: String) {
        val params = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("item_id", item_id)
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/Collect/delCollect ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // As in addCollect, the view is notified without checking the response
                        // body.
                        if (mRootView != null) {
                            mRootView?.delCollect()
                        }
                    }
                })
    }
}
