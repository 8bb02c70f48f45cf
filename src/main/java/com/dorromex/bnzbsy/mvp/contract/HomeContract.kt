/*
 * Declares a View with five list callbacks and a Presenter with five calls, of which only
 * getTaskList takes an argument, a class_id string.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.BannerListBean
import com.dorromex.bnzbsy.bean.BiuldDetailBean
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.bean.HelpBean

interface HomeContract {
    interface View : IBaseView {
        fun getCategoryListSucceed(lists: List<Focus2Bean>)
        /**
         * Takes the same Focus2Bean list type as getCategoryListSucceed, so the two callbacks are
         * told apart only by name.
         */
        fun getCategoryListSucceed2(lists: List<Focus2Bean>)//热门
        fun getTaskListSucceed(lists: List<BiuldDetailBean>)
        /**
         * Receives HelpBean items, not the BiuldDetailBean items of getTaskListSucceed.
         */
        fun getBidRankTaskListSucceed(lists: List<HelpBean>)
        fun getBannerList(lists: List<BannerListBean>)
    }

    interface Presenter : IPresenter<HomeContract.View> {
        fun getTaskCategoryList()
        fun getTaskCategoryList2()
        fun getTaskList(class_id: String)
        fun getBidRankTaskList()
        fun getBannerList()
    }

}
