/*
 * Pairs a View that receives one string through setData with a Presenter whose getData takes no
 * arguments.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter

interface AboutUsContract {
    interface View : IBaseView {
        fun setData(info: String)
    }

    interface Presenter : IPresenter<AboutUsContract.View> {
        fun getData()
    }
}
