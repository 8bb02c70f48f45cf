/*
 * Declares a View receiving a DetailsBean and a Presenter whose single call, getData, takes a
 * biuld_id string.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.DetailsBean

interface DetailsContract {
    interface View : IBaseView {
        fun setData(info: DetailsBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(biuld_id: String)
    }

}
