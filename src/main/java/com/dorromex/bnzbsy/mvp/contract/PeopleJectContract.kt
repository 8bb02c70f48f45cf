/*
 * Declares a View receiving a PeopleJectBean list or a string, and a Presenter whose getData takes
 * keywords and whose cancelBind takes member_id then aid, the reverse of addBind in
 * BindePeopleContract.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.PeopleJectBean

interface PeopleJectContract {
    interface View : IBaseView {
        fun setData(info: List<PeopleJectBean>)
        fun setBind(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(keywords: String)
        fun cancelBind(member_id: String, aid: String)//取消绑定
    }

}
