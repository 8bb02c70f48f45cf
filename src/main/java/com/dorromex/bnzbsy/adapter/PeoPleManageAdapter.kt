/*
 * Renders one person per list_item_people row with name and certificate_type, and registers
 * details, project and delete taps as child clicks. The tv_project view also marks binding:
 * is_bind decides its text, color and top drawable.
 */
package com.dorromex.bnzbsy.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.PeopleManageBean

class PeoPleManageAdapter : BaseQuickAdapter<PeopleManageBean,BaseViewHolder>(R.layout.list_item_people) {
    override fun convert(helper: BaseViewHolder?, item: PeopleManageBean?) {
        helper?.addOnClickListener(R.id.tv_details)
                ?.addOnClickListener(R.id.tv_project)
                ?.addOnClickListener(R.id.tv_del)
                ?.setText(R.id.tv_2,item?.name)
                ?.setText(R.id.tv_3,item?.certificate_type)
        // Only is_bind == 1 counts as bound; 0, any other value or a null item goes to the else
        // branch. Each branch sets text, color and drawable, so recycled rows don't keep the
        // previous state.
        if (item?.is_bind==1){
            helper?.setText(R.id.tv_project,"项目")
            helper?.setTextColor(R.id.tv_project,mContext.resources.getColor(R.color.color_main))
            val drawableProject = mContext.resources.getDrawable(R.mipmap.staffmanage_icon_item_nor)
            helper?.getView<TextView>(R.id.tv_project)
                    ?.setCompoundDrawablesWithIntrinsicBounds(null, drawableProject, null, null)
        }else{
            helper?.setText(R.id.tv_project,"未绑定")
            helper?.setTextColor(R.id.tv_project, Color.parseColor("#bcbcbc"))
            val drawableProject = mContext.resources.getDrawable(R.mipmap.staffmanage_icon_item_null)
            helper?.getView<TextView>(R.id.tv_project)
                    ?.setCompoundDrawablesWithIntrinsicBounds(null, drawableProject, null, null)
        }
    }
}
