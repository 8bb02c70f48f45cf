/*
 * Shows each PeopleJectBean as a titled row that holds a nested RecyclerView of its bind_info,
 * driven by its own PeopleJect2Adapter. A tap on an inner tv_3 goes to the one listener set by
 * setOnItemListener, with that member's member_id and the outer item's aid.
 */
package com.dorromex.bnzbsy.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.PeopleJectBean

class PeopleJectAdapter : BaseQuickAdapter<PeopleJectBean,BaseViewHolder>(R.layout.list_item_people_ject) {

    private var mOnItemClickListener:OnItemClickListener?=null
    interface OnItemClickListener{
        fun onItemClick(id:String,aid:String)
    }
    override fun convert(helper: BaseViewHolder?, item: PeopleJectBean?) {
        val recyclerView = helper?.getView<RecyclerView>(R.id.rv_list)
        helper?.setText(R.id.tv_tit,item?.title)

        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // shows the previous item's members.
        recyclerView?.layoutManager= LinearLayoutManager(mContext)
        val adapter = PeopleJect2Adapter()
        recyclerView?.adapter=adapter
        adapter.setNewData(item?.bind_info)

        adapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                if (view.id==R.id.tv_3){
                    // The listener is read at tap time, so setOnItemListener may be called after
                    // rows are bound; i indexes the inner adapter's data.
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener?.onItemClick(adapter.data[i].member_id,item?.aid!!)
                    }
                }
            }
        })


    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun  setOnItemListener(mOnItemClickListener:OnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener

    }

}
