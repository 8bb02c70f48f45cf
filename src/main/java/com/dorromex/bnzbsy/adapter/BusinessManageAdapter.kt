/*
 * Renders each business entry's title and add time, and registers the edit and delete views as
 * child clicks so the host screen tells them apart by view id.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.BusinessManageBean

class BusinessManageAdapter : BaseQuickAdapter<BusinessManageBean, BaseViewHolder>(R.layout.list_item_my_info) {
    override fun convert(helper: BaseViewHolder?, item: BusinessManageBean?) {
        // Each setter returns the holder, which lets the calls chain; a null helper skips the
        // whole chain.
        helper?.addOnClickListener(R.id.tv_edit)
                ?.addOnClickListener(R.id.tv_del)
                ?.setText(R.id.tv_tit, item?.title)
                ?.setText(R.id.tv_time, item?.add_time)
    }
}
