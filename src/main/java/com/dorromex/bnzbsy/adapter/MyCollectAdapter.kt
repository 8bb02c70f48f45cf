/*
 * Shows each MyCollectBean's title and add_time in a list_item_my_collect row, and registers
 * tv_del so taps reach the adapter's item-child click listener.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.MyCollectBean

class MyCollectAdapter : BaseQuickAdapter<MyCollectBean,BaseViewHolder>(R.layout.list_item_my_collect){
    override fun convert(helper: BaseViewHolder?, item: MyCollectBean?) {
        helper?.addOnClickListener(R.id.tv_del)
                ?.setText(R.id.tv_tit,item?.title)
                ?.setText(R.id.tv_2,item?.add_time)
    }
}
