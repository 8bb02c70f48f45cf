/*
 * Declares a View with three string callbacks and a Presenter whose getCode takes user_name and
 * type and whose getData takes five strings.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter

interface RegisterContract {
    interface View : IBaseView {
        fun setData(lists: String)
        fun getCodeSuceed(info: String)
        fun setData2(lists: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(user_name: String, sms_code: String, password: String, cpassword: String, invitation_code: String)
        fun getCode(user_name: String, type: String)
        /**
         * Repeats getData's five parameters in the same order, then adds type, open_id and
         * head_pic.
         */
        fun third_register(user_name: String, sms_code: String, password: String, cpassword: String, invitation_code: String, type: String, open_id: String, head_pic: String)
    }

}
