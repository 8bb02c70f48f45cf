/*
 * Lists help categories by class_name in list_item_class2 rows, one text per item, with no child
 * clicks of its own.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.HelpBean

class Class2Adapter : BaseQuickAdapter<HelpBean, BaseViewHolder>(R.layout.list_item_class2) {
    override fun convert(helper: BaseViewHolder?, item: HelpBean?) {
        helper?.setText(R.id.tv_name,item?.class_name)
    }
}
