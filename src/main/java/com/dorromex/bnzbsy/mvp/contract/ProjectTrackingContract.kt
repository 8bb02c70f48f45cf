/*
 * Declares a View receiving one ProjectTrackingBean and a Presenter whose only call, getData,
 * takes an aid string.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.ProjectTrackingBean

interface ProjectTrackingContract {
    interface View : IBaseView {
        fun setData(info: ProjectTrackingBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(aid: String)
    }

}
