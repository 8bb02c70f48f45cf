package com.dorromex.bnzbsy.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorromex.bnzbsy.R

/**
 * Same order as BaseActivity once the view exists: empty view, initView, loadData. lazyLoad runs
 * once, the first time the view is ready and the fragment is visible: a ViewPager page when it
 * becomes the current one, a hidden fragment when it is shown.
 */
abstract class BaseFragment : Fragment() {

    protected open var mCurrentCounter = 0
    protected open var p = 1
    protected open var emptyView: View? = null
    private var isViewPrepare = false
    private var hasLoadData = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = View.inflate(requireContext(), R.layout.empty_layout, null)
        isViewPrepare = true
        initView()
        loadData()
        lazyLoadDataIfPrepared()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) lazyLoadDataIfPrepared()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) lazyLoadDataIfPrepared()
    }

    private fun lazyLoadDataIfPrepared() {
        if (isViewPrepare && userVisibleHint && !isHidden && !hasLoadData) {
            hasLoadData = true
            lazyLoad()
        }
    }

    /**
     * The support Fragment of this version has no requireView().
     */
    fun requireView(): View = view!!

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun lazyLoad()
    open fun loadData() {}
}
