/*
 * Shows each band member's name in a row and registers the tv_binde view as a child click, so the
 * host screen handles it through the adapter's item-child click listener.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.BindPeopleBean

class BindePeopleAdapter : BaseQuickAdapter<BindPeopleBean.BandMemberBean, BaseViewHolder>(R.layout.list_item_binde_people) {
    override fun convert(helper: BaseViewHolder?, item: BindPeopleBean.BandMemberBean?) {
        helper?.addOnClickListener(R.id.tv_binde)?.setText(R.id.tv_name, item?.name)
    }
}
