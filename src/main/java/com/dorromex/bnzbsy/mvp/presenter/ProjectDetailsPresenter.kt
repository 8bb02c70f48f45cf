/*
 * Loads one article's details by aid and adds it to or removes it from the user's collection, each
 * as a POST carrying the stored token and tagged with mContext. The two collect calls ignore the
 * decoded body: every onSuccess they receive triggers addCollect or delCollect on the view, even
 * when the response object is null. getData, by contrast, forwards only non-null data. The
 * presenter keeps no record of whether the item is collected, so choosing between the two calls
 * rests with its caller.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.ProjectDetailsBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.ProjectDetailsContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class ProjectDetailsPresenter(context: Context) : BasePresenter<ProjectDetailsContract.View>(context),
    ProjectDetailsContract.Presenter {
    override fun addCollect(item_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("item_id", item_id)
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/Collect/addCollect")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                // success is never read, so the view's addCollect() runs with no server message or
                // data attached.
                override fun onSuccess(success: BaseResponse<Void>?) {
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
        OkGo.post<BaseResponse<Void>>("https://app.example/index.php/Api/Collect/delCollect ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                // Like addCollect, this ignores the body entirely and only signals the view that
                // the request succeeded.
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null) {
                        mRootView?.delCollect()
                    }
                }

            })
    }

    override fun getData(aid: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("aid", aid)
        OkGo.post<BaseResponse<ProjectDetailsBean>>("https://app.example/index.php/Api/Article/getArticle")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ProjectDetailsBean>>(mContext) {
                override fun onSuccess(success: BaseResponse<ProjectDetailsBean>?) {
                    success?.let {
                        if (mRootView != null) {
                            // The view receives a single ProjectDetailsBean, and a null data field
                            // skips setData without any notice.
                            it.data?.let {
                                mRootView?.setData(it)
                            }                        }
                    }
                }

            })
    }
}
