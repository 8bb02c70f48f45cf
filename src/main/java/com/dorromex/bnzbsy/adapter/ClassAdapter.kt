/*
 * Shows Focus2Bean category names in list_item_class2 rows, colouring a checked name with the main
 * colour and the rest grey.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.Focus2Bean

class ClassAdapter : BaseQuickAdapter<Focus2Bean, BaseViewHolder>(R.layout.list_item_class2) {

    override fun convert(helper: BaseViewHolder?, item: Focus2Bean?) {
        helper?.setText(R.id.tv_name,item?.cat_name)
        // A null item or null isIschecked throws here; setting a colour in both branches keeps
        // recycled rows correct.
        if (item?.isIschecked!!){
            helper?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_main))
        }else{
            helper?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_66))
        }

    }
}
