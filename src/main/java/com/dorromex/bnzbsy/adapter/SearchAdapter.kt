/*
 * Binds each ClassificationBean row to its name, time and like icon, and forwards taps on tv_like
 * to the adapter's child-click listener.
 */
package com.dorromex.bnzbsy.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.ClassificationBean

class SearchAdapter: BaseQuickAdapter<ClassificationBean, BaseViewHolder>(R.layout.list_item_classification) {

    override fun convert(helper: BaseViewHolder?, item: ClassificationBean?) {
       helper?.setText(R.id.tv_name,item?.title)?.setText(R.id.tv_time,item?.add_time)?.addOnClickListener(R.id.tv_like)
        // Both branches set the left drawable so a reused row never keeps the last row's icon; a
        // null item or any is_collect other than 1 gets home_icon_like_n.
        if(item!=null&&item.is_collect==1){
            val drawable:Drawable =
                mContext.resources.getDrawable(R.mipmap.home_icon_like_s)
            helper?.getView<TextView>(R.id.tv_like)?.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        }else{
            val drawable:Drawable =
                mContext.resources.getDrawable(R.mipmap.home_icon_like_n)
            helper?.getView<TextView>(R.id.tv_like)?.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        }
    }
}
