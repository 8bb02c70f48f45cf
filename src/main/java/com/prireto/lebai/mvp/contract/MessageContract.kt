/*
 * Pairs a notification view that receives MessageBean items with a presenter that requests a given
 * page number.
 */
package com.prireto.lebai.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.MessageBean

/**
 *描述：消息通知
 */
interface MessageContract {


    interface View : IBaseView {
        fun setData(lists : List<MessageBean>)

    }

    interface Presenter : IPresenter<View> {
        fun getData(p : Int)
    }

}
