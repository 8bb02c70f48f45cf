/*
 * Binds a MyfeedBackBean to a list_item_mylevae row: create_time and comment always fill tv_2 and
 * tv_3, and tv_4 carries reply_content when present.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.MyfeedBackBean

class MyLevaeAdapter : BaseQuickAdapter<MyfeedBackBean,BaseViewHolder>(R.layout.list_item_mylevae) {
    override fun convert(helper: BaseViewHolder?, item: MyfeedBackBean?) {
        helper?.setText(R.id.tv_2,item?.create_time)
                ?.setText(R.id.tv_3,item?.comment)
        // Requires non-null reply_content. With no reply, only the reply row is hidden.
        if (item?.reply_content!!.isEmpty()){
            // tv_3 is made visible in both branches, so a recycled row always shows the comment.
            helper?.setVisible(R.id.tv_3,true)
                    ?.setVisible(R.id.tv_4,false)
        }else{
            helper?.setVisible(R.id.tv_3,true)
                    ?.setVisible(R.id.tv_4,true)
                    ?.setText(R.id.tv_4,item?.reply_content)
        }
    }
}
