/*
 * Declares View and Presenter types that add nothing beyond IBaseView and IPresenter.
 */
package com.dorromex.bnzbsy.mvp.contract

import com.dorromex.bnzbsy.base.IBaseView
import com.dorromex.bnzbsy.base.IPresenter

interface MainContract {
    interface View : IBaseView

    interface Presenter : IPresenter<MainContract.View>

}
