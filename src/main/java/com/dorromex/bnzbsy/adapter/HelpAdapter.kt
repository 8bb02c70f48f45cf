/*
 * Lists HelpBean entries by title in list_item_help rows; taps on a row go to the adapter's
 * ordinary item click listener.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.HelpBean

class HelpAdapter : BaseQuickAdapter<HelpBean, BaseViewHolder>(R.layout.list_item_help) {
    override fun convert(helper: BaseViewHolder?, item: HelpBean?) {
        helper?.setText(R.id.tv_name,item?.title)
    }
}
