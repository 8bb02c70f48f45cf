/*
 * Binds a member to an aid and loads the members bound to that aid, both as token-authenticated
 * form posts tagged with the context. addBind reads the raw JSON itself through a StringCallback
 * so it can see status, info and data.is_bind, sending status 1 to setBind and any other status to
 * setNotBind. getData instead lets JsonCallback map the answer into BaseResponse and passes on
 * only non-null data. Neither touches the view when mRootView is null.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.BindPeopleBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.BindePeopleContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.util.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import org.json.JSONObject

class BindePeoplePresenter(context: Context) : BasePresenter<BindePeopleContract.View>(context),BindePeopleContract.Presenter {
    /**
     * Sends token, aid and member_id; the token is read from PreferenceUtils at call time rather
     * than held by the presenter.
     */
    override fun addBind(aid: String, member_id: String) {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("aid",aid)
        params.put("member_id",member_id)
        OkGo.post<String>("https://backend.example/index.php/Api/Bind/addBind")
            .tag(mContext)
            .params(params)
            .execute(object :StringCallback(){
                override fun onSuccess(response: Response<String>?) {
                    // An answer that is not the expected JSON is reported as JsonCallback does, not thrown
                    try {
                        // Any parse or missing-key failure in this block, including a missing data
                        // object when status is 1, ends in the catch below.
                        var json=JSONObject(response?.body())
                        var status=json.getInt("status")
                        var info=json.getString("info")
                        // Only status 1 counts as success; for example, status 0 or 2 sends the
                        // server's info text to setNotBind.
                        if (status==1){
                            // is_bind is read only on success and passed together with info, so
                            // the view gets both the bind state and the server's message.
                            var is_bind= json.getJSONObject("data").getInt("is_bind")
                            if (mRootView!=null){
                                mRootView?.setBind(is_bind,info)
                            }
                        }else{
                            if (mRootView!=null){
                                mRootView?.setNotBind(info)
                            }
                        }
                    } catch (e: Exception) {
                        // On a malformed answer the toast is the only feedback: the view gets
                        // neither setBind nor setNotBind.
                        ToastUtils.showShort("数据异常")
                    }
                }
            })

    }

    /**
     * Loads the members bound to aid; unlike addBind, parsing and failure handling are left to
     * JsonCallback.
     */
    override fun getData(aid:String) {
        var params=HttpParams()
        params.put("token",PreferenceUtils.getString("token"))
        params.put("aid",aid)
        OkGo.post<BaseResponse<BindPeopleBean>>("https://backend.example/index.php/Api/Bind/getBindMember")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<BindPeopleBean>>(mContext){
                override fun onSuccess(success: BaseResponse<BindPeopleBean>?) {
                    if (mRootView!=null && success!=null){
                        // Plain let does not skip null, so the explicit check inside does the
                        // filtering; null data produces no setData call.
                        success.data.let {
                            if (it!=null){
                            mRootView?.setData(it)}
                        }
                    }
                }
            })
    }

}
