/*
 * Binds title and add time from BiuldDetailBean into list_item_home_people rows and exposes
 * tv_message as a child click, so the host reacts to it by view id.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.BiuldDetailBean

class HomePeopleAdapter : BaseQuickAdapter<BiuldDetailBean, BaseViewHolder>(R.layout.list_item_home_people) {
    override fun convert(helper: BaseViewHolder?, item: BiuldDetailBean?) {
        helper?.addOnClickListener(R.id.tv_message)
                ?.setText(R.id.tv_tip,item?.title)
                ?.setText(R.id.tv_time,item?.add_time)
    }
}
