/*
 * Inner list for PeopleJectAdapter: each BindInfoBean row shows name and add_time and exposes tv_3
 * as a child click, which the outer adapter turns into an onItemClick call.
 */
package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.PeopleJectBean

class PeopleJect2Adapter : BaseQuickAdapter<PeopleJectBean.BindInfoBean, BaseViewHolder>(R.layout.list_item_people_ject2) {
    override fun convert(helper: BaseViewHolder?, item: PeopleJectBean.BindInfoBean?) {
        helper?.addOnClickListener(R.id.tv_3)
                ?.setText(R.id.tv_jiebang,item?.name)
                ?.setText(R.id.tv_chengnuo,item?.add_time)
    }
}
