/*
 * Fetches one detail record for a given biuld_id and passes the parsed DetailsBean to the view.
 * The stored token travels with the id in the form body. Only a non-null data field reaches
 * setData, so a reply without a payload leaves the view unchanged.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.DetailsBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.DetailsContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class DetailsPresenter(context: Context) : BasePresenter<DetailsContract.View>(context), DetailsContract.Presenter {
    override fun getData(biuld_id: String) {
        val params = HttpParams()
        params.put("biuld_id", biuld_id)
        // The token is read from PreferenceUtils on each call, so a value saved after this
        // presenter was created is still used.
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<DetailsBean>>("https://api.example/index.php/Api/Biuld/getBiuldDetail ").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<DetailsBean>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<DetailsBean>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let { mRootView?.setData(it) }
                    }
                }
            })
    }
}
