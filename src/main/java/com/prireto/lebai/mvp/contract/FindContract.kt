/*
 * Pairs a feedback-list view that receives LeaveBean items with a presenter that requests page p
 * filtered by keywords.
 */
package com.prireto.lebai.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.LeaveBean

/**
 *描述：留言反馈列表
 */
interface FindContract {


    interface View: IBaseView {

        fun setData(bean : List<LeaveBean> )
    }

    interface Presenter: IPresenter<View> {

        fun getData(p : Int , keywords : String)

    }

}
