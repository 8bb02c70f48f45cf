/*
 * Shows a paged help list. initData asks HelpPresenter for page p, and the presenter calls back
 * setData, which fills the adapter and records the item count. The load-more listener compares
 * that count with p to decide whether to fetch the next page. Tapping an item opens WebActivity
 * with the item's title and a URL built from it. The presenter is attached when the activity is
 * built and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.HelpAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.mvp.contract.HelpContract
import com.dorromex.bnzbsy.mvp.presenter.HelpPresenter

import kotlinx.android.synthetic.main.activity_help.*
import org.jetbrains.anko.startActivity

class HelpActivity : BaseActivity(), HelpContract.View {
    private val mPresenter by lazy { HelpPresenter(this) }
    private val adapter by lazy { HelpAdapter() }

    init {
        mPresenter.attachView(this)
    }

    override fun setData(lists: List<HelpBean>) {
        adapter.loadMoreComplete()
        // Page 1 replaces the list, later pages append; the count is what the load-more check reads.
        if (p == 1) adapter.setNewData(lists) else adapter.addData(lists)
        mCurrentCounter = adapter.data.size
    }

    override fun initView() {
        tv_title.text = "帮助中心"
        toolbar.setNavigationOnClickListener { finish() }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun initData() {
        // The URL path is the item's own toString() text, so that method's output decides which
        // page opens.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
            startActivity<WebActivity>("title" to adapter.data[position].title,
                    "url" to "http://app.example/${adapter.data[position].toString()}")
        }
        adapter.setOnLoadMoreListener({
            // Treats each page as ten items, so a short page ends paging. For example, p = 2 with
            // 17 items gives 17 < 20, so loadMoreEnd runs; with 20 items p becomes 3 and page 3 is
            // fetched.
            if (mCurrentCounter < p * 10) {
                adapter.loadMoreEnd()
            } else {
                ++p
                mPresenter.getData(p)
            }
        }, rv)
        mPresenter.getData(p)
    }

    override fun layoutId(): Int = R.layout.activity_help

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun start() {

    }
}
