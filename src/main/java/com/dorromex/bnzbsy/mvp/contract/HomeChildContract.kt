/*
 * Declares a View receiving a HelpBean list plus argument-free addCollect and delCollect, and a
 * Presenter whose getData takes article_cat_id and whose collect calls take item_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.HelpBean

interface HomeChildContract {
    interface View : IBaseView {
        fun setData(info: List<HelpBean>)
        fun addCollect()
        fun delCollect()
    }

    interface Presenter : IPresenter<View> {
        fun getData(article_cat_id: String)
        fun addCollect(item_id: String)
        fun delCollect(item_id: String)
    }

}
