/*
 * Shows TaskListBean items fetched by the presenter in a list with pull-to-refresh and load-more.
 * The search button, a refresh and a load-more each call getData with p, the intent's id and the
 * current search text, and the presenter answers through setData. The presenter is attached in
 * init and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.support.v7.widget.LinearLayoutManager

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.AllTaskAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.TaskListBean
import com.dorromex.bnzbsy.mvp.contract.SeachContract
import com.dorromex.bnzbsy.mvp.presenter.SeachPresenter

import kotlinx.android.synthetic.main.activity_seach.*

import org.jetbrains.anko.sdk25.coroutines.onClick

class SeachActivity: BaseActivity(),SeachContract.View{

    private val mPresenter by lazy {  SeachPresenter(this) }

    override fun start() {

    }

    init {
        mPresenter.attachView(this)
    }

    var id:String = ""
    var search:String = ""

    private val adapter by lazy {
        AllTaskAdapter()
    }
    override fun initView() {
        id = intent.getStringExtra("id")
        tv_search.onClick {
            search = et_search.text.toString().trim()
            // Resetting p to 1 makes setData replace the list rather than append to it.
            p = 1
            swipeRefreshLayout.isRefreshing = true
            mPresenter.getData(p,id,search)
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        mPresenter.getData(p,id,search)

    }

    override fun initData() {
        adapter.setOnItemClickListener { _, view, position ->
        }
        swipeRefreshLayout.setOnRefreshListener {
            p = 1
            mPresenter.getData(p,id,search)
        }
        adapter?.setOnLoadMoreListener({
            //如果当前获取到的数据小于需显示的数据直接显示end
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
            } else {
                p++
                mPresenter.getData(p,id,search)
            }
        }, rv)
    }
    override fun setData(lists: List<TaskListBean>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        // The empty view is set only when the first batch comes back empty.
        if (p ==1){
            adapter.setNewData(lists)
            if (lists.isEmpty()){
                adapter.setEmptyView(emptyView)
            }
        }else{
            adapter.addData(lists)
        }
        // This count drives the load-more check in initData.
        mCurrentCounter = adapter.data.size
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    override fun layoutId(): Int {
        return R.layout.activity_seach
    }
}
