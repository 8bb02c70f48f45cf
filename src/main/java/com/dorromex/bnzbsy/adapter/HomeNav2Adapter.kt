/*
 * Fills grid cells with a category image loaded through XImage from the item's photo, plus the
 * cat_name text.
 */
package com.dorromex.bnzbsy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.util.XImage

class HomeNav2Adapter : BaseQuickAdapter<Focus2Bean, BaseViewHolder>(R.layout.home_item_gride) {
    override fun convert(helper: BaseViewHolder?, item: Focus2Bean?) {

        val view = helper?.getView<ImageView>(R.id.items_imageView1)

        // The image view and photo must both be non-null; either missing throws before the name is
        // set.
        XImage.loadImage(view!!, item?.photo!!)

        helper?.setText(R.id.items_textView1,item?.cat_name)
    }
}
