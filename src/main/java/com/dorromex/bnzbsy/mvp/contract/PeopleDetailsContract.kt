/*
 * Declares a View with four callbacks, including an argument-free dis and a MutableList of strings
 * for setServiceSet, and a Presenter with getData by member_id, a seven-string submit and
 * argument-free getServiceSet.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.PeopleManageBean

interface PeopleDetailsContract {
    interface View : IBaseView {
        fun setData(info: PeopleManageBean)
        fun dis()
        fun setServiceSet(info: MutableList<String>)
        fun submit(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(member_id: String)
        fun submit(name: String, id_card: String, phone: String, certificate_type: String, certificate_expires: String, certificate_photo: String, member_id: String)
        fun  getServiceSet()
    }

}
