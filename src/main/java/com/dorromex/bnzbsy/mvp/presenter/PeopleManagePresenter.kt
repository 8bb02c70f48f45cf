/*
 * Loads the user's members with a keyword filter and deletes a member, reporting each outcome to
 * the attached view. getData decodes through JsonCallback. del reads the raw body with a
 * StringCallback and picks the JSON fields by hand, since its answer splits three ways: a failed
 * status only shows a toast, while a successful one calls del or delErr depending on
 * data.is_delete. Both requests carry the stored token and are tagged with mContext. They share no
 * state, so reloading the list after a deletion is left to the caller.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.PeopleManageBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.PeopleManageContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.util.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import org.json.JSONObject

class PeopleManagePresenter(context: Context) :
    BasePresenter<PeopleManageContract.View>(context), PeopleManageContract.Presenter {
    override fun del(member_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("member_id", member_id)
        OkGo.post<String>("https://app.example/index.php/Api/Member/deleteMember  ")
            .tag(mContext)
            .params(params)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    // An answer that is not the expected JSON is reported as JsonCallback does, not thrown
                    try {
                        val json = JSONObject(response?.body())
                        // getInt and getString throw if a key is missing or cannot be read as that
                        // type, which sends control to the catch below.
                        val status = json.getInt("status")
                        val info = json.getString("info")
                        // Only status 1 counts as success. For example, status 0 shows info as a
                        // toast and never reaches the view, while status 1 with no data object
                        // throws into the catch.
                        if (status == 1) {
                            val data = json.getJSONObject("data")
                            val is_delete = data.getString("is_delete")
                            if (mRootView != null) {
                                // is_delete is compared as a string. "1" goes to del, and any
                                // other value, such as "0", goes to delErr with the same info
                                // text.
                                if (is_delete == "1") {
                                    mRootView?.del(info)
                                } else {
                                    mRootView?.delErr(info)
                                }
                            }
                        } else {
                            ToastUtils.showShort(info)
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort("数据异常")
                    }
                }
            })
    }

    /**
     * p is sent unchanged as an integer alongside keywors. Each call hands one returned list to
     * setData, and how that list is combined with earlier ones is up to the view.
     */
    override fun getData(p: Int, keywors: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("p", p)
        params.put("keywords", keywors)
        OkGo.post<BaseResponse<MutableList<PeopleManageBean>>>("https://app.example/index.php/Api/Member/getMyMember ")
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<MutableList<PeopleManageBean>>>(mContext) {
                override fun onSuccess(success: BaseResponse<MutableList<PeopleManageBean>>?) {
                    success?.let {
                        if (mRootView != null) {
                            it.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                }

            })
    }
}
