/*
 * Binds one MemoInfoBean per list_item_project_tracking row: tv_edit is a child click, tv_2 and
 * tv_3 get fixed prefixes before add_time and title, and tv_4 gets an HTML sentence built from
 * content.
 */
package com.dorromex.bnzbsy.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.ProjectTrackingBean

class ProjectTrackingAdapter : BaseQuickAdapter<ProjectTrackingBean.MemoInfoBean,BaseViewHolder>(R.layout.list_item_project_tracking) {
    override fun convert(helper: BaseViewHolder?, item: ProjectTrackingBean.MemoInfoBean?) {
        helper?.addOnClickListener(R.id.tv_edit)
                ?.setText(R.id.tv_2,"创建于${item?.add_time}")
                ?.setText(R.id.tv_3,"笔记详情："+item?.title)

     // content entries become red-highlighted phrases; for none or more than three entries, tv_4
     // is cleared.
     var ls = item?.content
     // The list size picks the template: one entry fills only the status slot, two add the stage,
     // and three add the type. For example, [a, b] gives two colored spans holding a and b.
     if (ls!=null&&ls.size==1){
         var htmlStr  ="项目的的跟进状态是<font color=\"#FF002B\">"+ls[0]+"</font>，"
         helper?.setText(R.id.tv_4,Html.fromHtml(htmlStr))
     }else if (ls!=null&&ls.size==2){
         var htmlStr  ="项目的跟进状态是<font color=\"#FF002B\">"+ls[0]+"</font>，处于<font color=\"#FF002B\">"+ls[1]+"</font>阶段,"
         helper?.setText(R.id.tv_4,Html.fromHtml(htmlStr))
     }else if (ls!=null&&ls.size==3){
         var htmlStr  ="项目的跟进状态是<font color=\"#FF002B\">"+ls[0]+"</font>，处于<font color=\"#FF002B\">"+ls[1]+"</font>阶段，属于<font color=\"#FF002B\">"+ls[2]+"</font>类型"
         helper?.setText(R.id.tv_4,Html.fromHtml(htmlStr))

     }else{
         helper?.setText(R.id.tv_4,"")
     }
    }
}
