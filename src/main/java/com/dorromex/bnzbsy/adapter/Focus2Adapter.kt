/*
 * Shows categories as toggle chips: a checked Focus2Bean gets the btn_bg background with white
 * text, an unchecked one btn_bg2 with main-colour text.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.Focus2Bean

class Focus2Adapter : BaseQuickAdapter<Focus2Bean, BaseViewHolder>(R.layout.list_item_focus2) {
    override fun convert(helper: BaseViewHolder?, item: Focus2Bean?) {
        helper?.setText(R.id.tv_name,item?.cat_name)

        // A null item or null isIschecked throws; both branches set background and colour, so
        // recycled chips never show a previous state.
        if (item?.isIschecked!!){
            helper?.setBackgroundRes(R.id.tv_name,R.drawable.btn_bg)
                    ?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_white))
        }else{
            helper?.setBackgroundRes(R.id.tv_name,R.drawable.btn_bg2)
                    ?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_main))
        }
    }
}
