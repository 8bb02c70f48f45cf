/*
 * Defines the profile edit contract: the presenter loads user data and class options, and saves
 * either the whole profile or only the head picture, while the view has a separate success
 * callback for each of those results.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.bean.UserInfoBean2

interface UserInfoEditContract {
    interface View : IBaseView {
        fun getUserDataSuceed(beans: UserBean)
        fun setClass(info: UserInfoBean2)
        fun saveUserDataSucceed(info:String)
        fun saveheadSucceed(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun getClass_2()
        /**
         * head_pic travels with the other profile fields here, whereas saveHead sends a head value
         * on its own.
         */
        fun saveUserData(
            company: String,
            person: String,
            company_aptitude: String,
            principal: String,
            phone: String,
            company_type: String,
            head_pic: String
        )
        fun saveHead(head:String)
    }
}
