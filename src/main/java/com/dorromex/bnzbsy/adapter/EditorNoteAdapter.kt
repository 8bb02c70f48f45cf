package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R

class EditorNoteAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_memo_keyword) {
    /**
     * Assigning selected directly skips the redraw, so change the selection through selectedKeyword.
     */
    var selected = ""
    // Selects a keyword and redraws the list
    var selectedKeyword : String
        get() = selected
        set(value) {
            this.selected = value
            // Every row is redrawn because the previously selected row also has to lose its
            // highlight.
            notifyDataSetChanged()
        }
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_name,item)
        // Any item equal to selected is highlighted, so duplicate keywords all highlight together.
        if (selected==item){

            helper?.setBackgroundRes(R.id.tv_name,R.drawable.btn_bg)
                    ?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_white))
        }else{
            helper?.setBackgroundRes(R.id.tv_name,R.drawable.btn_bg3)
                    ?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_33))
        }


    }
}
