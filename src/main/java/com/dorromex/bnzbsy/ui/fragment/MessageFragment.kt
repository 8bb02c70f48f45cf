/*
 * Shows two child fragments under two tabs in one container, switching between them by hiding and
 * showing instead of replacing. initView attaches the presenter, builds the tabs, fills the
 * fragments array and adds the first child. Selecting a tab stores its position in index and calls
 * setFragmentShow, which hides the fragment at currentTabIndex. initView must run before any tab
 * is selected, because setFragmentShow dereferences fragments with !!.
 */
package com.dorromex.bnzbsy.ui.fragment

import android.content.Context
import android.support.v4.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.prireto.lebai.mvp.contract.MessageContract
import com.prireto.lebai.mvp.presenter.MessagePresenter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseFragment
import com.dorromex.bnzbsy.bean.MessageBean
import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : BaseFragment(), MessageContract.View {
    // Lazy, so activity is read only on first use in initView, when the fragment is attached.
    private val mPresenter:MessagePresenter by lazy {
        MessagePresenter(activity as Context)
    }

    private var mMessageSubscrFragment:MessageSubscrFragment = MessageSubscrFragment()
    private var mMessageRemindFragment:MessageRemindFragment = MessageRemindFragment()

    override fun setData(lists: List<MessageBean>) {

    }

    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun initView() {
        mPresenter.attachView(this)
        tabLayout.addTab(tabLayout.newTab().setText("订阅消息"))
        tabLayout.addTab(tabLayout.newTab().setText("提醒消息"))
        tabLayout.setOnTabSelectedListener(object :XTabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                index = tab!!.position
                setFragmentShow()
            }
        })
        // Array order matches tab order, so a tab position picks its fragment directly: position 1
        // gives mMessageRemindFragment.
        fragments = arrayOf(mMessageSubscrFragment,mMessageRemindFragment)
        val ft = childFragmentManager.beginTransaction()
        // Only the first child is added here, matching currentTabIndex 0; the other is added on
        // its first selection.
        ft.add(R.id.container,mMessageSubscrFragment).show(mMessageSubscrFragment).commit()
    }

    private var fragments: Array<Fragment>? = null
    private var index: Int = 0
    private var currentTabIndex: Int = 0

    // Hides the current child fragment and shows the one for the selected tab, adding it on first use
    fun setFragmentShow() {
        val ft = childFragmentManager.beginTransaction()
        // When index equals currentTabIndex, the same fragment is hidden and then shown in one
        // transaction, so it ends up visible.
        ft.hide(fragments!![currentTabIndex])
        if (!fragments!![index].isAdded){
            ft.add(R.id.container, fragments!![index])
        }
        ft.show(fragments!![index]).commit()
        // Recorded so the next switch hides this fragment.
        currentTabIndex = index
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
