/*
 * Shows a searchable, pull-to-refresh, paged list of LeaveBean rows fetched through FindPresenter.
 * initView attaches the presenter, registers with EventBus and requests the first load. Search,
 * refresh, load-more and a code-1 MessageEvent all call getData with p and keywords, and the
 * presenter answers through setData. onDestroy undoes the registration and the attachment.
 */
package com.dorromex.bnzbsy.ui.fragment

import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.view.inputmethod.EditorInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prireto.lebai.mvp.contract.FindContract
import com.prireto.lebai.mvp.presenter.FindPresenter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.LeaveAdapter
import com.dorromex.bnzbsy.base.BaseFragment
import com.dorromex.bnzbsy.bean.LeaveBean
import com.dorromex.bnzbsy.ui.activity.ToLeaveActivity
import com.dorromex.bnzbsy.util.MessageEvent

import kotlinx.android.synthetic.main.fragment_shopping_cart.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class FindFragment : BaseFragment(), FindContract.View {
    private val mPresenter by lazy {
        FindPresenter(activity)
    }
    private val adapter by lazy {
        LeaveAdapter()
    }
    /**
     * Holds the last submitted search so refresh, load-more and events repeat it; stays empty
     * until a search is submitted.
     */
    var keywords=""
    @RequiresApi(Build.VERSION_CODES.CUPCAKE)
    override fun initView() {
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light)
        rv.layoutManager = LinearLayoutManager(activity!!)
        rv.adapter =adapter

        tv_to_leave.onClick {
            startActivity<ToLeaveActivity>()
        }
        // The first request runs with an empty keyword rather than the keywords field.
        mPresenter.getData(p,"")
        et_seach.setOnEditorActionListener { _, actionId, _ ->
            if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                swipeRefreshLayout.isRefreshing=true
                keywords=et_seach.text.toString()
                // Resetting p to 1 makes setData replace the list instead of appending to it.
                p=1
                mPresenter.getData(p, keywords)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false

        }
        swipeRefreshLayout.setOnRefreshListener {
            p=1
            mPresenter.getData(p,keywords)
        }
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                // Ends paging when the last response left fewer rows than p times 10. For example,
                // with p at 2 and 17 rows, 17 < 20 calls loadMoreEnd, while 20 rows would request
                // page 3.
                if (mCurrentCounter < p * 10) {
                    adapter?.loadMoreEnd()
                } else {
                    p++
                    mPresenter.getData(p,keywords)
                }
        }, rv)
    }

    override fun setData(lists: List<LeaveBean>) {
            swipeRefreshLayout.isRefreshing = false
            adapter.loadMoreComplete()
            // When p is 1 the list is replaced, and an empty result shows the empty view.
            if (p == 1){
                adapter.setNewData(lists)
                if (lists.isEmpty()) {
                    adapter.emptyView = emptyView
                }
            }else{
                adapter.addData(lists)
            }
        // Stores the row count that the load-more check compares against.
        mCurrentCounter=adapter.data.size
        }
    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int=R.layout.fragment_shopping_cart

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
       // Only code 1 triggers a reload from the first page with the current keywords.
       if (messageEvent.code == 1){
           p=1
           mPresenter.getData(p,keywords)
       }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);//反注册EventBus
        mPresenter.detachView()
    }
}
