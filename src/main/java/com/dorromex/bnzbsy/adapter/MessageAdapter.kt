/*
 * Writes a MessageBean's title, add_time and content into the list_item_message row; the binding
 * matches Message2Adapter and only the row layout differs.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.MessageBean

class MessageAdapter : BaseQuickAdapter<MessageBean,BaseViewHolder>(R.layout.list_item_message) {
    override fun convert(helper: BaseViewHolder?, item: MessageBean?) {
        helper?.setText(R.id.textView,item?.title)
                ?.setText(R.id.tv_3,item?.add_time)
                ?.setText(R.id.textView2,item?.content)
    }
}
