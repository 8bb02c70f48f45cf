/*
 * Declares a View receiving a MessageBean list and a Presenter whose getData takes an Int p, like
 * MessageRemindContract without nextPush.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.MessageBean

interface MessageSubscrContract {
    interface View : IBaseView {
        fun setData(info: List<MessageBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int)
    }

}
