/*
 * Declares a View with two string callbacks and a Presenter whose getCode takes user_name and
 * whose getData takes user_name, sms_code, password and re_password.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter

interface FindPwdContract {
    interface View : IBaseView {
        fun setData(lists: String)
        fun getCodeSuceed(info: String)
    }

    interface Presenter : IPresenter<FindPwdContract.View> {
        fun getData(user_name: String, sms_code: String, password: String, re_password: String)
        fun getCode(user_name: String)
    }

}
