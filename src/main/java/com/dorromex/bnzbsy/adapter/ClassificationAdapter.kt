/*
 * Binds each classification entry's title and add time, registers the collect view for child
 * clicks, and swaps its left icon between liked and unliked by is_collect.
 */
package com.dorromex.bnzbsy.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.ClassificationBean

class ClassificationAdapter : BaseQuickAdapter<ClassificationBean, BaseViewHolder>(R.layout.list_item_classification) {
    override fun convert(helper: BaseViewHolder?, item: ClassificationBean?) {
        helper?.setText(R.id.tv_tit,item?.title)
                ?.setText(R.id.tv_time,item?.add_time)
                ?.addOnClickListener(R.id.tv_collect)
        // Only is_collect equal to 1 counts as collected; 0, any other value or a null item shows
        // the unliked icon.
        if (item!=null&&item.is_collect==1){
            val drawable = mContext.resources.getDrawable(R.mipmap.home_icon_like_s)
            // The icon is sized to its intrinsic bounds, and the top, right and bottom drawables
            // are cleared.
            helper?.getView<TextView>(R.id.tv_collect)?.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        }else{
            val drawable = mContext.resources.getDrawable(R.mipmap.home_icon_like_n)
            helper?.getView<TextView>(R.id.tv_collect)?.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        }
    }
}
