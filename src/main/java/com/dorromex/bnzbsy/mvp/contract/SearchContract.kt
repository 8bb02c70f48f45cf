/*
 * Declares the search screen's contract: the presenter loads one page of results for a keyword and
 * adds or removes an item from the collection, and the view receives each outcome.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter
import com.dorromex.bnzbsy.bean.ClassificationBean

interface SearchContract {
    interface View: IBaseView{
        fun setData(info:List<ClassificationBean>)
        fun addCollect()
        fun delCollect()
    }
    interface Presenter: IPresenter<View>{
        fun getData(p:Int,keyword:String)
        fun addCollect(item_id:String)
        fun delCollect(item_id:String)
    }
}
