/*
 * Declares a View with a PeopleManageBean list callback plus string callbacks delErr and del, and
 * a Presenter whose getData takes an Int p and keyword.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.PeopleManageBean

interface PeopleManageContract {
    interface View : IBaseView {
        fun setData(info: List<PeopleManageBean>)
        fun delErr(info: String)
        fun del(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int,keyword: String)//团队人员
        fun del(member_id: String)//删除人员
    }

}
