/*
 * Declares a View receiving a Focus2Bean list and two strings, and a Presenter with argument-free
 * getData, saveData taking a territory string and delMyBiuldClass taking article_cat_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.Focus2Bean

interface FocusContract {
    interface View : IBaseView {
        fun setData(info: List<Focus2Bean>)
        fun saveData(info:String)
        fun delMyBiuldClass(info:String)
    }

    interface Presenter : IPresenter<View> {
        fun getData()//获取领域字典
        fun saveData(territory: String)//保存我的关注列表
        fun delMyBiuldClass(article_cat_id: String)//删除关注领域
    }

}
