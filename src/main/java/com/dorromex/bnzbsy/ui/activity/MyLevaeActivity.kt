/*
 * Shows the user's feedback messages as a paged list with pull-to-refresh and load-more. The
 * presenter fetches page p and returns the results through setData. Page 1 replaces the list, and
 * any later page is appended. After each delivery, mCurrentCounter holds the total loaded, which
 * the load-more check compares against p.
 */
package com.dorromex.bnzbsy.ui.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.MyLevaeAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.MyfeedBackBean
import com.dorromex.bnzbsy.mvp.contract.MyLevaeContract
import com.dorromex.bnzbsy.mvp.presenter.MyLevaePresenter

class MyLevaeActivity : BaseActivity(), MyLevaeContract.View {
    override fun start() {

    }

    private val mPresenter: MyLevaePresenter by lazy { MyLevaePresenter(this@MyLevaeActivity) }
    private val adapter: MyLevaeAdapter by lazy { MyLevaeAdapter() }

    /**
     * Reading mPresenter here builds it during construction, so the view is attached before
     * initView requests the first page.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "我的留言"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv).layoutManager=LinearLayoutManager(this@MyLevaeActivity)
        findViewById<RecyclerView>(R.id.rv).adapter=adapter
        mPresenter.getData(p)
    }

    override fun initData() {
        // Resetting p to 1 makes setData replace the list rather than append to it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            p=1
            mPresenter.getData(p)
        }
        // Assumes pages of ten. With p=2, 17 items ends loading, while 20 items moves p to 3 and
        // fetches.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // fewer items than full pages loaded means there is nothing more to fetch
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
            } else {
                p++
                mPresenter.getData(p)
            }
        }, findViewById<RecyclerView>(R.id.rv))
    }

    override fun layoutId(): Int=R.layout.activity_my_levae

    /**
     * Stops both refresh and load-more indicators before applying the page.
     */
    override fun setData(info: List<MyfeedBackBean>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing=false
        adapter.loadMoreComplete()
        if (p==1){
            adapter.setNewData(info)
            if (info.isEmpty()){
                adapter.emptyView=emptyView
            }
        }else{
            adapter.addData(info)
        }
        mCurrentCounter=adapter.data.size
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call made at construction.
        mPresenter.detachView()
    }

}
