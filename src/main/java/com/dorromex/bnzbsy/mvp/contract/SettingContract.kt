/*
 * Pairs a settings view that receives a list of InviteFmBean items with a presenter whose single
 * argument-free getData call starts loading them.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.InviteFmBean

interface SettingContract {
    interface View:IBaseView{
        fun setData(lists:List<InviteFmBean>)
    }
    interface Presenter: IPresenter<SettingContract.View>{
        fun getData()
    }
}
