/*
 * Deletes and lists the memos of the signed-in user through two token-authenticated posts, each
 * tagged with the context. del forwards the server's info message to the view, while getData
 * forwards one page of BusinessManageBean items matching a keyword. Both drop the result when the
 * view is detached or when the response or the field they read is null.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.BusinessManageBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.BusinessManageContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class BusinessManagePresenter(context: Context) : BasePresenter<BusinessManageContract.View>(context),BusinessManageContract.Presenter {
    override fun del(memo_id: String) {
        var params= HttpParams()
        params.put("memo_id",memo_id)
        params.put("token",PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<Void>>("https://backend.example/index.php/Api/Memo/delMemo")
            .tag(mContext)
            .params(params)
            .execute(object :JsonCallback<BaseResponse<Void>>(mContext,true){
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView!=null&& success !=null){
                        // BaseResponse<Void> carries no data, so info is all the view receives; a
                        // null info means del is not called.
                        success.info?.let { mRootView?.del(it) }
                    }
                }

            })

    }

    override fun getData(p:Int,keyword:String) {
        var params=HttpParams()
        // p and keyword go to the server unchanged, so the caller tracks the page: calling with 2
        // after 1 fetches the next page, and the view is handed only that page's items, leaving
        // appending to the view.
        params.put("p",p)
        params.put("keyword",keyword)
        params.put("token",PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<List<BusinessManageBean>>>("https://backend.example/index.php/Api/Memo/getMyMemo")
            .tag(mContext)
            .params(params)
            .execute(object :JsonCallback<BaseResponse<List<BusinessManageBean>>>(mContext){
                override fun onSuccess(success: BaseResponse<List<BusinessManageBean>>?) {
               if (mRootView!=null && success !=null){
                   success.data?.let { mRootView?.setData(it) }
               }
                }
            })

    }
}
