/*
 * Pairs a View with three callbacks, taking a BuyMemberBean, a string or a WeChatpayBean, with a
 * Presenter whose appPay and weChatPay each take an item_id while getData takes none.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.BuyMemberBean
import com.dorromex.bnzbsy.bean.WeChatpayBean

interface BuyMemberContract {
    interface View : IBaseView {
        fun setData(info: BuyMemberBean)
        fun appPay(info: String)
        fun weChatPay(info: WeChatpayBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun appPay(item_id: String)
        fun weChatPay(item_id: String)
    }

}
