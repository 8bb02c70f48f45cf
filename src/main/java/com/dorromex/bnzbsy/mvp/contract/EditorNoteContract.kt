/*
 * Declares a View with two string callbacks and a MemoKeywordBean callback, and a Presenter with
 * argument-free getData and getMemoKeyword plus saveMemo, which takes aid, content, title, an Int
 * type and memo_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.MemoKeywordBean

interface EditorNoteContract {
    interface View : IBaseView {
        fun setData(info: String)
        fun addmemo(info: String)//添加 编辑备忘录成功
        fun setMemoKeyword(info: MemoKeywordBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun saveMemo(aid: String, content: String, title: String, type: Int, memo_id: String)
        fun getMemoKeyword()//获取备注关键字
    }

}
