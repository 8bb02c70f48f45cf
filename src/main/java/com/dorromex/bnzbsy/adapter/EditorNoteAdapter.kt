package com.dorromex.bnzbsy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R

class EditorNoteAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_memo_keyword) {
    /**
     * Assigning str directly skips the redraw, so change the selection through str2.
     */
    var str = ""
    // Selects a keyword and redraws the list
    var str2 : String
        get() = str
        set(str) {
            this.str = str
            // Every row is redrawn because the previously selected row also has to lose its
            // highlight.
            notifyDataSetChanged()
        }
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_name,item)
        // Any item equal to str is highlighted, so duplicate keywords all highlight together.
        if (str==item){

            helper?.setBackgroundRes(R.id.tv_name,R.drawable.btn_bg)
                    ?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_white))
        }else{
            helper?.setBackgroundRes(R.id.tv_name,R.drawable.btn_bg3)
                    ?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_33))
        }


    }
}
