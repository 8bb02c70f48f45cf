package com.dorromex.bnzbsy.base

import android.content.Context

/**
 * mContext tags the requests and hosts the callbacks; mRootView is set between attachView and
 * detachView, so callbacks that check it stop reaching a destroyed screen.
 */
abstract class BasePresenter<T : IBaseView>(protected val mContext: Context) : IPresenter<T> {

    protected var mRootView: T? = null

    override fun attachView(mRootView: T) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        mRootView = null
    }
}
