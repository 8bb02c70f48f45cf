/*
 * Declares a View receiving a HelpBean list and a Presenter whose only call, getData, takes an Int
 * p.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.HelpBean

interface HelpContract {
    interface View : IBaseView {
        fun setData(lists: List<HelpBean>)
    }

    interface Presenter : IPresenter<HelpContract.View> {
        fun getData(p: Int)
    }

}
