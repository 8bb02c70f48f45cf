/*
 * Declares the same two payment calls as BuyMemberContract, weChatPay and appPay each taking
 * item_id, without its getData and setData pair.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.WeChatpayBean

interface InfoPayContract {
    interface View : IBaseView {
        fun weChatPay(info: WeChatpayBean)
        fun appPay(info:String)
    }

    interface Presenter : IPresenter<View> {
        fun weChatPay(item_id: String)
        fun appPay(item_id: String)
    }

}
