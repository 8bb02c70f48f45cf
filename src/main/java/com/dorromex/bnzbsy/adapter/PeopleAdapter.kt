/*
 * Lists BindPeopleBean.AllMemberBean entries by writing each name into tv_2 of a list_item_class2
 * row; no clicks are registered.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.BindPeopleBean

class PeopleAdapter : BaseQuickAdapter<BindPeopleBean.AllMemberBean,BaseViewHolder>(R.layout.list_item_class2) {
    override fun convert(helper: BaseViewHolder?, item: BindPeopleBean.AllMemberBean?) {
        helper?.setText(R.id.tv_2,item?.name)
    }
}
