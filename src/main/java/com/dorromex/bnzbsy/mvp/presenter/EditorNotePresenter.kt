/*
 * Backs a note editor with three separate POST calls: saving a memo, loading memo keywords, and a
 * parameterless request whose info text goes to setData. Apart from the context tag and the token
 * read from preferences, the calls share no state and depend on no order among themselves. Each
 * result reaches the view only if the view is still attached and the field it needs in the
 * response is non-null.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.bean.MemoKeywordBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.mvp.contract.EditorNoteContract
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class EditorNotePresenter(context: Context) : BasePresenter<EditorNoteContract.View>(context), EditorNoteContract.Presenter {

    /**
     * The only effect of type is whether memo_id is sent. For example, saveMemo("5", "text", "t",
     * 0, "12") posts token, aid, title and content only, while type 1 with the same arguments also
     * posts memo_id 12.
     */
    override fun saveMemo(aid: String, content: String, title: String, type: Int, memo_id: String) {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        params.put("aid", aid)
        if (type != 0) {
            params.put("memo_id", memo_id)
        }
        params.put("title", title)
        params.put("content", content)
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/Memo/addMemo").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        // addmemo receives the server's info message, not a memo object, and is
                        // skipped when info is null.
                        success.info?.let { mRootView?.addmemo(it) }
                    }
                }
            })
    }

    override fun getMemoKeyword() {
        val params = HttpParams()
        params.put("token", PreferenceUtils.getString("token"))
        OkGo.post<BaseResponse<MemoKeywordBean>>("https://api.example/index.php/Api/Memo/getMemoKeyword").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<MemoKeywordBean>>(mContext) {
                // The keyword payload arrives in data, so a reply with null data is ignored and
                // setMemoKeyword is never called.
                override fun onSuccess(success: BaseResponse<MemoKeywordBean>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let { mRootView?.setMemoKeyword(it) }
                    }
                }
            })
    }

    override fun getData() {
        val params = HttpParams()
        OkGo.post<BaseResponse<Void>>("https://api.example/index.php/Api/IndexApi/getTaskCategoryList").tag(mContext).params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        success.info?.let { mRootView?.setData(it) }
                    }
                }
            })
    }
}
