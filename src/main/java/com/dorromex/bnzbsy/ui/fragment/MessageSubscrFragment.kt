/*
 * Shows a paged list of subscription messages. The presenter is attached in initView, fetches page
 * p and calls back into setData, which replaces the list for page 1 and appends for later pages.
 * Pull-to-refresh and any hide or show reset p to 1 and refetch. Reaching the list end asks for
 * another page only if the last one looked full. The presenter is detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.MessageAdapter
import com.dorromex.bnzbsy.base.BaseFragment
import com.dorromex.bnzbsy.bean.MessageBean
import com.dorromex.bnzbsy.mvp.contract.MessageSubscrContract
import com.dorromex.bnzbsy.mvp.presenter.MessageSubscrPresenter
import com.dorromex.bnzbsy.ui.activity.ProjectDetailsActivity

import kotlinx.android.synthetic.main.fragment_message_subscr.*
import org.jetbrains.anko.support.v4.startActivity

class MessageSubscrFragment :BaseFragment(), MessageSubscrContract.View{
    override fun lazyLoad() {

    }

    /**
     * Created on first use, which needs the fragment to be attached to an activity by then.
     */
    private val mPresenter by lazy { MessageSubscrPresenter(activity!!) }
    override fun setData(lists: List<MessageBean>) {
        // Stops both the refresh spinner and the load-more footer, whichever one started the
        // request.
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        if (p == 1){
            adapter.run {
                setNewData(lists)
                if (lists.isEmpty()){
                    setEmptyView(this@MessageSubscrFragment.emptyView)
                }
            }
        }else{
            adapter.addData(lists)
        }
        // Kept so the load-more check can tell whether the last page came back short.
        mCurrentCounter = adapter.data.size
    }
    private val adapter by lazy { MessageAdapter() }
    override fun initView() {
        mPresenter.attachView(this)
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        // The first page is fetched here, since lazyLoad does nothing.
        mPresenter.getData(p)
        swipeRefreshLayout.setOnRefreshListener (object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                p = 1
                mPresenter.getData(p)

            }
        })

        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Assumes ten rows per page: with p = 2 and 17 rows loaded, 17 < 20 means the last
                // page was short, so loading ends; with 20 rows p becomes 3.
                if (mCurrentCounter < p * 10) {
                    adapter?.loadMoreEnd()
                } else {
                    p++
                    mPresenter.getData(p)

                }

            }
        }, rv)
        adapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                var bean = adapter.data[position]
                startActivity<ProjectDetailsActivity>("aid" to bean.item_id)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_subscr
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hiding and showing, resetting to page one and refetching each time.
        p = 1
        mPresenter.getData(p)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
