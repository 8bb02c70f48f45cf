/*
 * Declares a View receiving a MyfeedBackBean list and a Presenter whose only call, getData, takes
 * an Int p.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.MyfeedBackBean

interface MyLevaeContract {
    interface View : IBaseView {
        fun setData(info: List<MyfeedBackBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int)
    }

}
