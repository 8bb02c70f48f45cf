/*
 * Fills each list_item_message2 row from a MessageBean: title, add_time and content go into three
 * text views, with no clicks or visibility changes.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.MessageBean

class Message2Adapter : BaseQuickAdapter<MessageBean,BaseViewHolder>(R.layout.list_item_message2) {
    override fun convert(helper: BaseViewHolder?, item: MessageBean?) {
        helper?.setText(R.id.textView,item?.title)
                ?.setText(R.id.tv_3,item?.add_time)
                ?.setText(R.id.textView2,item?.content)
    }
}
