/*
 * Declares a View receiving a BusinessManageBean list or a string, and a Presenter whose getData
 * takes an Int p and a keyword and whose del takes memo_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.BusinessManageBean

interface BusinessManageContract {
    interface View : IBaseView {
        fun setData(info: List<BusinessManageBean>)
        fun del(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int, keyword: String)
        fun del(memo_id: String)
    }

}
