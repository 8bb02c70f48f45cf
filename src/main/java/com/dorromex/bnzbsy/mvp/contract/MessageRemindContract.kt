/*
 * Declares a View receiving a MessageBean list or a string, and a Presenter whose getData takes an
 * Int p and whose nextPush takes an id string.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.MessageBean

interface MessageRemindContract {
    interface View : IBaseView {
        fun setData(info: List<MessageBean>)
        fun nextPush(info:String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int)
        fun nextPush(id:String)//消息跳转接口详情id
    }

}
