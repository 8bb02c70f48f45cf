/*
 * Shows a paged, searchable list of business records, fetching pages through a presenter and
 * drawing the results in setData. The search box, pull-to-refresh and load-more all share the page
 * number p and keyword: a search or refresh resets p to 1 so setData replaces the list, and
 * load-more raises p so results are appended. Deleting a row first stores its position in index,
 * then asks the presenter, whose del callback removes that position. The presenter is attached
 * when the activity is built and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.BusinessManageAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.BusinessManageBean
import com.dorromex.bnzbsy.mvp.contract.BusinessManageContract
import com.dorromex.bnzbsy.mvp.presenter.BusinessManagePresenter
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import kotlinx.android.synthetic.main.activity_business_manage.*
import org.jetbrains.anko.startActivity

class BusinessManageActivity : BaseActivity(), BusinessManageContract.View {
    override fun del(info: String) {
        Toast.makeText(this@BusinessManageActivity, info, Toast.LENGTH_SHORT).show()
        // index is the position saved when the delete dialog's positive button was pressed.
        adapter.data.removeAt(index)
        adapter.notifyDataSetChanged()

    }

    override fun start() {

    }

    override fun initView() {
        tv_title.text="商机管理"
        toolbar.setNavigationOnClickListener {
            finish()
        }
        rv.layoutManager=LinearLayoutManager(this)
        rv.adapter=adapter

        et_seach.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The spinner is shown here and hidden again by setData when the page arrives.
                swipeRefreshLayout.isRefreshing=true
                keyword=et_seach.text.toString()
                // Resetting to page 1 makes setData replace the current rows instead of appending
                // to them.
                p=1
                mPresenter.getData(p, keyword)
                // Returning true consumes the search action; any other editor action falls through
                // to false and is left to the default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // First load: page p with whatever keyword is set, empty unless a search has run.
        mPresenter.getData(p,keyword)
    }

    private val adapter: BusinessManageAdapter by lazy { BusinessManageAdapter() }

    override fun initData() {
        adapter.onItemClickListener= BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, i ->
            startActivity<ProjectDetailsActivity>("aid" to adapter.data[i].aid)
        }
        adapter.onItemChildClickListener=BaseQuickAdapter.OnItemChildClickListener { baseQuickAdapter, view, i ->
            when(view.id){
                R.id.tv_edit->    startActivity<ProjectTrackingActivity>("aid" to adapter.data[i].aid)
                R.id.tv_del->
                    CircleDialog.Builder(this@BusinessManageActivity)
                            .setTitle("提示")
                            .setTextColor(Color.parseColor("#333333"))
                            .setText("确定删除吗？")
                            .setTextColor(Color.parseColor("#333333"))
                            .setPositive("删除",{
                                // The position is kept in a field because del is called later by
                                // the presenter and has no other way to know which row to drop.
                                index=i
                                mPresenter.del(adapter.data[i].memo_id)
                            })
                            .configPositive(object : ConfigButton() {
                                override fun onConfig(params: ButtonParams) {
                                    params.textColor = Color.parseColor("#FF002B")
                                }
                            })
                            .setNegative("取消",null)
                            .configNegative(object : ConfigButton() {
                                override fun onConfig(params: ButtonParams) {
                                    params.textColor = Color.parseColor("#666666")
                                }
                            })
                            .show()
            }
        }
        swipeRefreshLayout.setOnRefreshListener (SwipeRefreshLayout.OnRefreshListener{
            p=1
            mPresenter.getData(p,keyword)
        })
        adapter.setOnLoadMoreListener({
            // pages hold 10 items; fewer than p * 10 loaded means the last page was reached
            if (mCurrentCounter < p * 10) {
                adapter.loadMoreEnd()
            } else {
                // Example: after two full pages mCurrentCounter is 20 and p is 2, so 20 < 20 is
                // false and page 3 is requested; a short second page of 15 rows would instead end
                // loading.
                p++
                mPresenter.getData(p,keyword)
            }
        }, rv)    }

    override fun layoutId(): Int {
        return R.layout.activity_business_manage    }
    var keyword: String=""
    private val mPresenter: BusinessManagePresenter by lazy { BusinessManagePresenter(this) }
    /**
     * Runs at construction, so the lazy presenter is created here and bound to this view before
     * initView uses it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun setData(info: List<BusinessManageBean>) {
        swipeRefreshLayout.isRefreshing=false
        adapter.loadMoreComplete()
        // Only a first page replaces the data, and only an empty first page shows the empty view.
        if(p==1){
            adapter.setNewData(info)
            if(info.isEmpty()){
                adapter.setEmptyView(emptyView)
            }
        }else{
            adapter.addData(info)
        }
        // The total row count feeds the load-more check against p * 10.
        mCurrentCounter=adapter.data.size
    }
    var index=0
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in the initializer.
        mPresenter.detachView()
    }
}
