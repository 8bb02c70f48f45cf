/*
 * Declares a View receiving a TaskListBean list and a Presenter whose getData takes an Int p, a
 * tag_id and a search string.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.TaskListBean

interface SeachContract {
    interface View : IBaseView {
        fun setData(lists: List<TaskListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int, tag_id: String, search: String)
    }

}
