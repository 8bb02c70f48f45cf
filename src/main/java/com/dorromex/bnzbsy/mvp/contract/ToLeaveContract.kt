/*
 * Declares a form-submission contract: the presenter takes five entered strings plus an is_open
 * flag, and the view receives one resulting string through setData.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter

interface ToLeaveContract {
    interface View : IBaseView {
        fun setData(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(
            user_name: String,
            company: String,
            phone: String,
            addr: String,
            comment: String,
            is_open: Boolean
        )
    }
}
