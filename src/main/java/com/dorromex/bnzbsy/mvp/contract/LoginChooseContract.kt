/*
 * Declares a View receiving a Focus2Bean list or a string, and a Presenter with argument-free
 * getData and saveData taking territory, matching part of FocusContract.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.Focus2Bean

interface LoginChooseContract {
    interface View : IBaseView {
        fun setData(info: List<Focus2Bean>)
        fun saveData(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData()

        fun saveData(territory: String)//保存我的关注列表
    }

}
