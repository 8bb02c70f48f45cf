/*
 * Declares a View receiving one string and a Presenter whose getData takes three strings: oldpwd,
 * password and cpassword.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter

interface ChangePwdContract {
    interface View : IBaseView {
        fun setData(lists: String)
    }

    interface Presenter : IPresenter<ChangePwdContract.View> {
        fun getData(oldpwd: String, password: String, cpassword: String)
    }

}
