/*
 * Declares a View with MyInfoBean list, string and UserBean callbacks, and a Presenter whose
 * getData takes an Int p, del takes biuld_id and getUserData takes nothing.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.MyInfoBean
import com.dorromex.bnzbsy.bean.UserBean

interface MyInfoContract {
    interface View : IBaseView {
        fun setData(info: List<MyInfoBean>)
        fun del(info: String)
        fun getUserDataSuceed(beans: UserBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int)
        fun del(biuld_id: String)
        fun getUserData()
    }

}
