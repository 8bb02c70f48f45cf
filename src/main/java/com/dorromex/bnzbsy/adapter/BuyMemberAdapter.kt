/*
 * Draws VIP plan rows: a checked plan gets the tv_bg_buy2 background with white text, the others
 * tv_bg_buy3 with grey text, and each price carries a period suffix chosen by the row's position.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.BuyMemberBean

class BuyMemberAdapter : BaseQuickAdapter<BuyMemberBean.VipLevelBean, BaseViewHolder>(R.layout.list_item_buy_member) {
    override fun convert(helper: BaseViewHolder?, item: BuyMemberBean.VipLevelBean?) {
        // A null item or a null checked value throws a NullPointerException here, before anything
        // is drawn.
        if (item?.checked!!){
            // Both branches set the same three properties, so a recycled row never keeps the look
            // of the other state.
            helper?.setBackgroundRes(R.id.fl_bottom_view,R.drawable.tv_bg_buy2)
                    ?.setTextColor(R.id.tv_position_content,mContext.resources.getColor(R.color.color_white))
                    ?.setTextColor(R.id.tv_member,mContext.resources.getColor(R.color.color_white))
        }else{
            helper?.setBackgroundRes(R.id.fl_bottom_view,R.drawable.tv_bg_buy3)
                    ?.setTextColor(R.id.tv_position_content,mContext.resources.getColor(R.color.color_66))
                    ?.setTextColor(R.id.tv_member,mContext.resources.getColor(R.color.color_66))
        }
        helper?.setText(R.id.tv_member,item?.vip_name)
        // Price unit depends on the row: week, month, quarter, year
        when(helper?.layoutPosition){
            // For example, position 0 with a vip_price of 30 shows ¥30/周; positions above 3 match
            // no branch, so the price text is not set.
            0-> helper?.setText(R.id.tv_position_content,"\u00A5"+item?.vip_price+"/周")
            1-> helper?.setText(R.id.tv_position_content,"\u00A5"+item?.vip_price+"/月")
            2-> helper?.setText(R.id.tv_position_content,"\u00A5"+item?.vip_price+"/季")
            3-> helper?.setText(R.id.tv_position_content,"\u00A5"+item?.vip_price+"/年")
        }
    }
}
