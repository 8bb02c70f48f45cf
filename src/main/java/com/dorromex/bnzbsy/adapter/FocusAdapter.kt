/*
 * Lists categories by cat_name and registers the iv_1 image as a child click, so the host handles
 * its taps apart from row taps.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.Focus2Bean

class FocusAdapter : BaseQuickAdapter<Focus2Bean, BaseViewHolder>(R.layout.list_item_focus) {
    override fun convert(helper: BaseViewHolder?, item: Focus2Bean?) {
        helper?.setText(R.id.tv_name,item?.cat_name)
                ?.addOnClickListener(R.id.iv_1)
    }
}
