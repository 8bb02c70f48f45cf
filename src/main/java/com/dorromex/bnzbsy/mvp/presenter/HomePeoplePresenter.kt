/*
 * Loads building classes and paged building lists for one screen and hands each result to the
 * attached view. Both methods build form parameters, including the stored login token, post them
 * with OkGo tagged with the context, and parse the reply into a BaseResponse. Their callbacks drop
 * the reply when it is null or when no view is attached. Otherwise they forward the data list only
 * when it is present.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.BiuldDetailBean
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.HomePeopleContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class HomePeoplePresenter(context: Context) : BasePresenter<HomePeopleContract.View>(context), HomePeopleContract.Presenter {

    /**
     * Requests the child classes under parent; HomePresenter.getBidRankTaskList posts the same
     * endpoint with parent fixed at 0.
     */
    override fun getBiuldClass(parent: String) {
        val params: HttpParams = HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("parent",parent)

        var url = "https://app.example/index.php/Api/BiuldClass/getBiuldClass "
        OkGo.post<BaseResponse<List<HelpBean>>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<HelpBean>>>(mContext) {

                    override fun onSuccess(success: BaseResponse<List<HelpBean>>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.setBiuldClass(it) }
                        }
                    }
                })
    }
    /**
     * p is posted as given and nothing here counts pages, so the caller decides which page to ask
     * for and what to do with each page it receives.
     */
    override fun getData(p: Int, class_id: String) {
        val params: HttpParams = HttpParams()
        params.put("p",p)
        params.put("class_id",class_id)
        params.put("token",PreferenceUtils.getString("token"))

        var url = "https://app.example/index.php/Api/Biuld/getBiuld"
        OkGo.post<BaseResponse<List<BiuldDetailBean>>>(url)
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<BiuldDetailBean>>>(mContext) {

                    override fun onSuccess(success: BaseResponse<List<BiuldDetailBean>>?) {
                        success?:return
                        mRootView?:return
                        success.run {
                            data?.let { mRootView?.setData(it) }
                        }
                    }
                })
    }
}
