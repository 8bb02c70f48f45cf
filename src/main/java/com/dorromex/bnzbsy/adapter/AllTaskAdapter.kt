/*
 * Lists TaskListBean rows with the list_item_home layout, but convert writes no item data, so each
 * row shows the layout as inflated.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.TaskListBean

class AllTaskAdapter : BaseQuickAdapter<TaskListBean, BaseViewHolder>(R.layout.list_item_home) {
    override fun convert(helper: BaseViewHolder?, item: TaskListBean?) {

    }
}
