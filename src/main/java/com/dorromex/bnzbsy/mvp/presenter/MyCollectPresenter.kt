/*
 * Manages the user's saved items: getData loads one page of them and del removes one, each as a
 * POST carrying the stored token. Both requests are tagged with mContext and parsed by
 * JsonCallback. The page request gives the view a list through setData, while the delete gives it
 * the server's info text through del. Neither method keeps local state, so after a delete the view
 * decides whether to drop the row or reload a page.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.MyCollectBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.MyCollectContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class MyCollectPresenter (context: Context) : BasePresenter<MyCollectContract.View>(context),MyCollectContract.Presenter {
    /**
     * The collect_id argument is sent under the key item_id, so callers must pass whatever id that
     * key expects.
     */
    override fun del(collect_id: String) {
        val params = HttpParams()
        params.put("item_id", collect_id)
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<Void>>("https://app.backend.example/index.php/Api/Collect/delCollect ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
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
     * Example: getData(1) posts p=1 and the token. A null data field means setData is never called
     * for that page.
     */
    override fun getData(p:Int) {
        val params = HttpParams()
        params.put("p", p)
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<MutableList<MyCollectBean>>>("https://app.backend.example/index.php/Api/Collect/getMyCollect")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MutableList<MyCollectBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<MutableList<MyCollectBean>>?) {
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
