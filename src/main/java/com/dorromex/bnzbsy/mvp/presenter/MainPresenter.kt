/*
 * Adds nothing to BasePresenter; it only binds the main view contract to a context.
 */
package com.dorromex.bnzbsy.mvp.presenter

import android.content.Context

import com.dorromex.bnzbsy.base.BasePresenter
import com.dorromex.bnzbsy.mvp.contract.MainContract

class MainPresenter(context: Context) : BasePresenter<MainContract.View>(context), MainContract.Presenter
