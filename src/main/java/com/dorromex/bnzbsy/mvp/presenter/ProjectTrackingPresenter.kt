/*
 * Fetches the tracking detail for one aid using the stored token, and on success passes the
 * non-null data to the view, silently dropping a null response, null data or a result that arrives
 * after the view is gone.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.ProjectTrackingBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.ProjectTrackingContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class ProjectTrackingPresenter(context: Context) : BasePresenter<ProjectTrackingContract.View>(context),
    ProjectTrackingContract.Presenter {
    override fun getData(aid: String) {
        val params = HttpParams()
        params.put("aid", aid)
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<ProjectTrackingBean>>("https://app.example/index.php/Api/Memo/articleDetail ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ProjectTrackingBean>>(mContext){
                override fun onSuccess(success: BaseResponse<ProjectTrackingBean>?) {
                    success?.let {
                        if (mRootView != null) {
                            // setData receives a single ProjectTrackingBean rather than a list.
                            it.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                }

            })
    }
}
