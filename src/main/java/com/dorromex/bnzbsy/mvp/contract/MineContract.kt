/*
 * Declares a View receiving a UserBean through getUserDataSuceed and a Presenter whose getUserData
 * takes no arguments.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.UserBean

interface MineContract {
    interface View : IBaseView {
        fun getUserDataSuceed(beans: UserBean)
    }

    interface Presenter : IPresenter<View> {
        fun getUserData()
    }

}
