/*
 * Declares a View with five callbacks, two of them taking HelpBean lists, and a Presenter with
 * five calls, of which only getClass_2 takes no argument.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.bean.MyInfoDetailsBean

interface MyInfoDetailsContract {
    interface View : IBaseView {
        fun setData(info: MyInfoDetailsBean)
        fun submit(info: String)
        fun setClassParent(lists: List<HelpBean>)
        fun setClassChild(list: List<HelpBean>)
        fun delImg(info:String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(id: String)//获取我的需求详情
        /**
         * All seven parameters are strings, with biuld_id placed last after photo.
         */
        fun submit(title: String, bid: String, link_man: String, phone: String, content: String, photo: String,biuld_id:String)//提交信息
        fun getClass(id: String)//获取领域(需求)
        fun getClass_2()//获取父级领域分类
        fun delImg(img_url:String)
    }

}
