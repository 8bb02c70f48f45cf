/*
 * Declares a View with two list callbacks, for ClassificationBean and Focus2Bean, and a Presenter
 * whose getData takes an Int p with article_cat_id and whose collect calls take item_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.ClassificationBean
import com.dorromex.bnzbsy.bean.Focus2Bean

interface ClassificationContract {
    interface View : IBaseView {
        fun setData(info: List<ClassificationBean>)
        /**
         * Carries no argument, so the view is not told which item_id was affected.
         */
        fun addCollect()
        fun delCollect()
        fun setTerritoryArticle(info: List<Focus2Bean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int, article_cat_id: String)
        fun addCollect(item_id: String)
        fun delCollect(item_id: String)
        fun getTerritoryArticle()
    }

}
