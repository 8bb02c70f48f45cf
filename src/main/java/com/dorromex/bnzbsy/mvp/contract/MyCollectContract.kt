/*
 * Declares a View receiving a MyCollectBean list or a string, and a Presenter whose getData takes
 * an Int p and whose del takes collect_id.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.MyCollectBean

interface MyCollectContract {
    interface View : IBaseView {
        fun setData(info: List<MyCollectBean>)
        fun del(info:String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int)
        fun del(collect_id: String)
    }

}
