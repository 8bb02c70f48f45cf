/*
 * Lists ProjectDetailsBean.Accessory items by file_name in list_item_projedct_details rows;
 * iv_down is registered so taps reach the item-child click listener for that position.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.ProjectDetailsBean

class ProjedctDetailsAdapter : BaseQuickAdapter<ProjectDetailsBean.Accessory,BaseViewHolder>(R.layout.list_item_projedct_details) {
    override fun convert(helper: BaseViewHolder?, item: ProjectDetailsBean.Accessory?) {
        helper?.addOnClickListener(R.id.iv_down)
                ?.setText(R.id.tv_2,item?.file_name)
    }
}
