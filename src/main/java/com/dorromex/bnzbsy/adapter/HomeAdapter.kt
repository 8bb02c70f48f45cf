/*
 * Binds each BiuldDetailBean's title and add time into list_item_home rows and registers the
 * cl_bottom_view container as a child click target for the host screen.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.BiuldDetailBean

class HomeAdapter : BaseQuickAdapter<BiuldDetailBean, BaseViewHolder>(R.layout.list_item_home) {
    override fun convert(helper: BaseViewHolder?, item: BiuldDetailBean?) {
        helper?.addOnClickListener(R.id.cl_bottom_view)
                ?.setText(R.id.tv_tip,item?.title)
                ?.setText(R.id.tv_time,item?.add_time)
    }
}
