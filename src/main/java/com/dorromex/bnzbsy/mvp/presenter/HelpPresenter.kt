/*
 * Loads a list of HelpBean for the number passed as p and gives it to the view. No token is sent
 * with this request.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.HelpContract
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class HelpPresenter(context: Context) : BasePresenter<HelpContract.View>(context), HelpContract.Presenter {
    override fun getData(p: Int) {
        val params = HttpParams()
        params.put("p", p)
        OkGo.post<BaseResponse<List<HelpBean>>>("https://api.example/index.php/Api/IndexApi/getHelpList").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<List<HelpBean>>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<List<HelpBean>>?) {
                    if (mRootView != null && success != null) {
                        // A null data field is skipped, but an empty list is passed on. The view
                        // therefore receives an empty result rather than no call at all.
                        success.data?.let { mRootView?.setData(it) }
                    }
                }
            })
    }
}
