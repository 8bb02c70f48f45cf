/*
 * Declares a View receiving a ProjectDetailsBean plus argument-free addCollect and delCollect, and
 * a Presenter whose getData takes aid and whose collect calls take item_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.ProjectDetailsBean

interface ProjectDetailsContract {
    interface View : IBaseView {
        fun setData(info: ProjectDetailsBean)
        fun addCollect()
        fun delCollect()
    }

    interface Presenter : IPresenter<View> {
        fun getData(aid: String)
        fun addCollect(item_id: String)
        fun delCollect(item_id: String)
    }

}
