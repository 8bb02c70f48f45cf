/*
 * Declares a View receiving BiuldDetailBean and HelpBean lists, and a Presenter whose getData
 * takes an Int p with class_id and whose getBiuldClass takes a parent string.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.BiuldDetailBean
import com.dorromex.bnzbsy.bean.HelpBean

interface HomePeopleContract {
    interface View : IBaseView {
        fun setData(info: List<BiuldDetailBean>)
        fun setBiuldClass(info: List<HelpBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int,class_id: String)
        fun getBiuldClass(parent: String)
    }

}
