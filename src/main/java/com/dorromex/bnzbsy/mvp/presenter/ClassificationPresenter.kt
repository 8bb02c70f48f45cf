/*
 * Drives a category article screen. It loads territory categories as Focus2Bean items, pages
 * through the articles of one category as ClassificationBean items, and adds or removes an item
 * from the user's collection. Every call is a token-authenticated post tagged with the context and
 * handled by JsonCallback. The two list calls pass data on only when both the response and its
 * data are non-null. The two collect calls notify the view on any success callback, even one with
 * a null response, because they carry no result.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.ClassificationBean
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.ClassificationContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class ClassificationPresenter(context: Context) : BasePresenter<ClassificationContract.View>(context),ClassificationContract.Presenter {
    override fun getTerritoryArticle() {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // type is fixed to 1 here, so this presenter only ever requests that one kind of category
        // list.
        params.put("type",1)
        OkGo.post<BaseResponse<List<Focus2Bean>>>("https://backend.example/index.php/Api/ArticleCategory/getTerritoryArticle ")
            .tag(mContext)
            .params(params)
            .execute(object :JsonCallback<BaseResponse<List<Focus2Bean>>>(mContext){
                override fun onSuccess(success: BaseResponse<List<Focus2Bean>>?) {
                    if (mRootView!=null && success!=null){
                        success.data?.let {
                            mRootView?.setTerritoryArticle(it)
                        }
                    }
                }
            })
    }

    /**
     * addCollect and delCollect send the same token and item_id, and differ only in endpoint and
     * in which view method they call.
     */
    override fun addCollect(item_id: String) {
        var params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("item_id", item_id)

        OkGo.post<BaseResponse<Void>>("https://backend.example/index.php/Api/Collect/addCollect")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // Neither success nor its info is checked, so reaching this callback is the
                    // view's confirmation. The view is not told the item_id, so it must remember
                    // which item it toggled.
                    if (mRootView != null) {
                        mRootView?.addCollect()
                    }
                }
            })
    }

    override fun delCollect(item_id: String) {
        var params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("item_id", item_id)

        OkGo.post<BaseResponse<Void>>("https://backend.example/index.php/Api/Collect/delCollect ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                // As with adding, the view must already know which item this removal was for.
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null) {
                        mRootView?.delCollect()
                    }
                }
            })
    }

    /**
     * Loads one page of articles for the category article_cat_id. p is sent unchanged, so a caller
     * moving from page 1 to page 2 must pass 2 itself.
     */
    override fun getData(p:Int,article_cat_id: String) {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("article_cat_id",article_cat_id)
        params.put("p",p)
        OkGo.post<BaseResponse<List<ClassificationBean>>>("https://backend.example/index.php/Api/Article/getTerritory")
            .tag(mContext)
            .params(params)
            .execute(object :JsonCallback<BaseResponse<List<ClassificationBean>>>(mContext){
                override fun onSuccess(success: BaseResponse<List<ClassificationBean>>?) {
                   // The view receives only the items of page p, so merging pages is left to it;
                   // an empty list still reaches setData, while null data does not.
                   if (mRootView!=null && success !=null){
                       success.data?.let { mRootView?.setData(it) }
                   }
                }
            })
    }
}
