/*
 * Declares a View with three callbacks, one taking a BindPeopleBean and two taking strings, and a
 * Presenter whose two calls both take an aid string.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.BindPeopleBean

interface BindePeopleContract {
        interface View : IBaseView {
            fun setData(info: BindPeopleBean)
            fun setBind(is_bind: Int, info: String)
            fun setNotBind(info: String)
        }

        interface Presenter : IPresenter<View> {
            fun getData(aid: String)
            fun addBind(aid: String, member_id: String)
        }

}
