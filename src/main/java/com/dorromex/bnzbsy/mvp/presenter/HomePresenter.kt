/*
 * Fetches the home screen's banners, top-level building classes, building list and two article
 * category lists, each through its own POST request. Every method builds its parameters and tags
 * the request with the context, so OkGo can cancel it by that tag. The reply is parsed into a
 * BaseResponse of the matching bean list. The success callbacks share one pattern: they stop on a
 * null reply or a detached view, then pass non-null data to a view method named for that request.
 * The requests are independent of each other, so the view may receive their results in any order.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.BannerListBean
import com.dorromex.bnzbsy.bean.BiuldDetailBean
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.HomeContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class HomePresenter(context: Context) : BasePresenter<HomeContract.View>(context), HomeContract.Presenter {

    /**
     * Sends no parameters at all, not even the token, unlike every other request in this class.
     */
    override fun getBannerList() {
        val params: HttpParams = HttpParams()
        var url = "https://app.example/index.php/Api/banner/getBannerList "
        OkGo.post<BaseResponse<List<BannerListBean>>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<BannerListBean>>>(mContext) {

                    override fun onSuccess(success: BaseResponse<List<BannerListBean>>?) {
                        success?:return
                        // The early return covers a view that was detached while the request was
                        // in flight; the later safe call on mRootView repeats that check.
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.getBannerList(it) }
                        }
                    }
                })
    }


    override fun getBidRankTaskList() {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // Parent 0 asks for the top level, the same endpoint HomePeoplePresenter.getBiuldClass
        // calls with any parent the caller chooses.
        params.put("parent",0)
        var url = "https://app.example/index.php/Api/BiuldClass/getBiuldClass "
        OkGo.post<BaseResponse<List<HelpBean>>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<HelpBean>>>(mContext) {

                    override fun onSuccess(success: BaseResponse<List<HelpBean>>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            // An empty list is still forwarded; only a null data field is dropped.
                            data?.let { mRootView?.getBidRankTaskListSucceed(it) }
                        }
                    }
                })
    }

    override fun getTaskList(class_id: String) {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // Unlike HomePeoplePresenter.getData, no p parameter is sent here, only the token and the
        // class id.
        params.put("class_id",class_id)
        var url = "https://app.example/index.php/Api/Biuld/getBiuld"
        OkGo.post<BaseResponse<List<BiuldDetailBean>>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<BiuldDetailBean>>>(mContext) {

                    override fun onSuccess(success: BaseResponse<List<BiuldDetailBean>>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.getTaskListSucceed(it) }
                        }
                    }
                })
    }

    override fun getTaskCategoryList() {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // The only differences from getTaskCategoryList2 are type 0 versus 1 and which view method
        // gets the reply, so the view tells the two results apart by callback.
        params.put("type",0)
        var url = "https://app.example/index.php/Api/ArticleCategory/getTerritoryArticle "
        OkGo.post<BaseResponse<List<Focus2Bean>>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<Focus2Bean>>>(mContext) {

                    override fun onSuccess(success: BaseResponse<List<Focus2Bean>>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.getCategoryListSucceed(it) }
                        }
                    }
                })
    }

    override fun getTaskCategoryList2() {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        // Same type 1 request that LoginChoosePresenter.getData makes, reported here through
        // getCategoryListSucceed2.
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
                            data?.let { mRootView?.getCategoryListSucceed2(it) }
                        }
                    }
                })
    }

}
