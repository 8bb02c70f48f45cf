/*
 * Shows each MyInfoBean's title and add_time in a list_item_my_info row; tv_edit and tv_del are
 * registered so their taps reach the item-child click listener with the row position.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.MyInfoBean

class MyInfoAdapter : BaseQuickAdapter<MyInfoBean,BaseViewHolder>(R.layout.list_item_my_info) {
    override fun convert(helper: BaseViewHolder?, item: MyInfoBean?) {
        helper?.addOnClickListener(R.id.tv_edit)
                ?.addOnClickListener(R.id.tv_del)
                ?.setText(R.id.tv_tit,item?.title)
                ?.setText(R.id.tv_2,item?.add_time)
    }
}
