/*
 * Declares a View receiving a LogingBean or an open_id string, and a Presenter whose getData takes
 * user_name and password and whose third_check takes type and open_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.LogingBean

interface LoginContract {
    interface View : IBaseView {
        fun setData(lists: LogingBean)
        fun register(open_id: String)
    }

    interface Presenter : IPresenter<LoginContract.View> {
        fun getData(user_name: String, password: String)
        fun third_check(type: String, open_id: String)
    }

}
