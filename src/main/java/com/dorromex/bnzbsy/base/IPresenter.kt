package com.dorromex.bnzbsy.base

/**
 * With in V, a presenter for a wider view type can serve a narrower one.
 */
interface IPresenter<in V : IBaseView> {
    /**
     * @param mRootView mvp中的V 继承自 IBaseView
     */
    fun attachView(mRootView: V)

    fun detachView()
}
