/*
 * Binds editable rows of UserBean.CompanyAptitudeBean and writes typed counts back into the items.
 * Each bind sets the texts, hides two views on the first row and greys out fields that still hold
 * their fixed prompt strings. Then it swaps the EditText's TextWatcher, keeping the current
 * watcher in the view's tag. Tapping tv_apt, tv_s, tv_d or tv_end goes to the adapter's
 * child-click listener.
 */
package com.dorromex.bnzbsy.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.bean.UserBean

class UserInfoAdapter:
    BaseQuickAdapter<UserBean.CompanyAptitudeBean, BaseViewHolder>(R.layout.list_item_user_info) {

    override fun convert(helper: BaseViewHolder?, item: UserBean.CompanyAptitudeBean?) {
        // Holders are marked non-recyclable, and the tag-based watcher swap below still clears any
        // earlier watcher if a view is bound again.
        helper?.setIsRecyclable(false)
        helper?.addOnClickListener(R.id.tv_apt)
            ?.addOnClickListener(R.id.tv_s)?.addOnClickListener(R.id.tv_d)?.addOnClickListener(R.id.tv_end)
        helper?.setText(R.id.tv_apt, item?.aptitude)?.setText(R.id.tv_nickname,item?.num.toString())
            ?.setText(R.id.tv_s,item?.validity_start)?.setText(R.id.tv_end,item?.validity_end)

        // Only layoutPosition 0 hides tv_t1 and tv_d, and every other row shows them again.
        if (helper?.layoutPosition == 0) {
            helper?.setVisible(R.id.tv_t1,false)
            helper?.setVisible(R.id.tv_d,false)
        } else {
            helper?.setVisible(R.id.tv_t1,true)
            helper?.setVisible(R.id.tv_d,true)
        }

        // Each field that still equals its fixed prompt string gets color_99, and any other value
        // gets color_33.
        if (item?.aptitude == "请选择资质") {
            helper?.setTextColor(R.id.tv_apt, mContext.resources.getColor(R.color.color_99))
        } else helper?.setTextColor(R.id.tv_apt, mContext.resources.getColor(R.color.color_33))

        if (item?.validity_start == "选择开始时间") {
            helper?.setTextColor(R.id.tv_s, mContext.resources.getColor(R.color.color_99))
        } else helper?.setTextColor(R.id.tv_s, mContext.resources.getColor(R.color.color_33))

        if (item?.validity_end == "选择结束时间") {
            helper?.setTextColor(R.id.tv_end, mContext.resources.getColor(R.color.color_99))
        } else helper?.setTextColor(R.id.tv_end, mContext.resources.getColor(R.color.color_33))

        //获取EditText
        val editText:EditText? = helper?.getView(R.id.tv_nickname)
        //判断是否有加载TextWatcher, 有则移除
        if(editText?.tag != null && editText.tag is TextWatcher){
            // The old watcher is removed before setText, so filling in this row's text cannot
            // write it into the item the watcher was made for.
            editText.removeTextChangedListener(editText.tag as TextWatcher)
        }


        // setText runs before the new watcher is added, so this bind does not report back into
        // item.
        editText?.setText(item?.num)

        //重新生成一个TextWatcher并赋值
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each edit replaces item.num with the full current text, so the data list always
                // holds what is typed.
                item?.num=s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        //监听EditText的内容变化
        editText?.addTextChangedListener(watcher)
        //将TextWatcher存入editText的tag, 以便复用时移除
        editText?.tag = watcher
    }


}
