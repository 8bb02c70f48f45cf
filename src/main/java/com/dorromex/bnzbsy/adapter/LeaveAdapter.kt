/*
 * Binds a LeaveBean to a list_item_leave row: XImage.loadHeadImage gets the avatar, text views get
 * the name, comment and reply, and the reply views are shown only when reply_content has text.
 */
package com.dorromex.bnzbsy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.LeaveBean
import com.dorromex.bnzbsy.util.XImage

class LeaveAdapter : BaseQuickAdapter<LeaveBean,BaseViewHolder>(R.layout.list_item_leave){
    override fun convert(helper: BaseViewHolder?, item: LeaveBean?) {
        // A null holder or a null head_pic throws here, before any text is bound.
        XImage.loadHeadImage(helper?.getView<ImageView>(R.id.iv_image)!!,item?.head_pic!!)
        helper?.setText(R.id.tv_nickname,item?.user_name)
                ?.setText(R.id.tv_3,item?.comment)
                ?.setText(R.id.tv_reply_content,item?.reply_content)
                ?.setText(R.id.tv_huifu,"回复"+item?.user_name)

        // Null and "" both hide the reply views. Both branches set visibility, so a recycled row
        // does not keep the previous item's state.
        if (item?.reply_content.isNullOrEmpty()){
            helper?.setVisible(R.id.tv_huifu,false)
                    ?.setVisible(R.id.tv_reply_content,false)
        }else{
            helper?.setVisible(R.id.tv_huifu,true)
                    ?.setVisible(R.id.tv_reply_content,true)
        }



    }
}
