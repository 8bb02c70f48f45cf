/*
 * Fetches one page of task search results and hands the list to the SeachContract view. getData
 * reads the stored token at call time, so it relies on a token saved earlier by login or
 * registration. The response is delivered only while the view is attached and the body and its
 * data are non-null.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.TaskListBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.SeachContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

//搜索的presenter
class SeachPresenter(context: Context) : BasePresenter<SeachContract.View>(context), SeachContract.Presenter {


    /**
     * p is the page number. tag_id and search are passed through unchanged, so paging is driven
     * entirely by the caller incrementing p.
     */
    override fun getData(p: Int, tag_id: String, search: String) {
        val params = HttpParams()
        params.put("p", p)
        params.put("tag_id", tag_id)
        params.put("search", search)
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<List<TaskListBean>>>("https://app.example/index.php/Api/IndexApi/searchTaskList ")
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<List<TaskListBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<TaskListBean>>?) {
                        if (mRootView != null && success != null) {
                            // The list goes to the view as-is, so an empty page still reaches
                            // setData. A null data field skips the callback.
                            success?.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                })
    }

}
