/*
 * Shows a paged, searchable list of people and lets the user open details, delete a person or open
 * their project binding. The presenter fetches rows for page p and the current keyword, and the
 * results come back through setData. Search, pull-to-refresh, a successful delete and an event
 * with code 2 each reset p to 1 before fetching.
 */
package com.dorromex.bnzbsy.ui.activity

import android.graphics.Color
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.PeoPleManageAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.PeopleManageBean
import com.dorromex.bnzbsy.mvp.contract.PeopleManageContract
import com.dorromex.bnzbsy.mvp.presenter.PeopleManagePresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import kotlinx.android.synthetic.main.activity_people_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class PeopleManageActivity : BaseActivity(), PeopleManageContract.View {
    /**
     * Created on first use. That happens in the init block's attachView call, so the view is
     * attached during construction.
     */
    private val mPresenter by lazy { PeopleManagePresenter(this) }
    private val adapter by lazy { PeoPleManageAdapter() }
    /**
     * Name of the row last chosen for deletion. It is set before the delete request so that delErr
     * can pass it on.
     */
    var name = ""
    override fun start() {
    }

    /**
     * Assigned in the init block. It colours the dialog's cancel button grey.
     */
    internal var configButton2: ConfigButton

    internal var configButton: ConfigButton = object:ConfigButton() {
        override fun onConfig(params: com.mylhyl.circledialog.params.ButtonParams) {
            params.textColor = Color.parseColor("#FF002B")
        }
    }

    /**
     * Called when a delete is refused. The confirm button opens PeopleJectActivity with the name
     * saved when delete was tapped.
     */
    override fun delErr(info: String) {
        CircleDialog.Builder(this).setTitle("提示").setTextColor(Color.parseColor("#333333"))
                .setText(info)
                .setTextColor(Color.parseColor("#333333")).setPositive("去解绑", View.OnClickListener {
                    startActivity<PeopleJectActivity>("name" to name)
                }).configPositive(configButton).setNegative("取消", null).configNegative(configButton2).show()
    }

    /**
     * After a successful delete, the list reloads from page 1 so the removed row disappears.
     */
    override fun del(info: String) {
        val toast = Toast.makeText(this, info, Toast.LENGTH_SHORT)
        toast.show()
        p = 1
        mPresenter.getData(p, keywors)
    }

    override fun initView() {
        EventBus.getDefault().register(this);
        findViewById<TextView>(R.id.tv_title).text = "人员管理"
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right).text = "添加人员"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        // Type "2" with an empty member_id opens the details screen for adding a person. Rows use
        // type "1" with their own id.
        findViewById<TextView>(R.id.tv_right).onClick {
            startActivity<PeopleDetailsActivity>("type" to "2", "member_id" to "")
        }

        findViewById<AppCompatButton>(R.id.btn_search).onClick {
            // The keyword is stored so that later refreshes and page loads keep the same search.
            keywors = findViewById<EditText>(R.id.et_seach).text.toString()
            p = 1
            mPresenter.getData(p, keywors)
        }

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        mPresenter.getData(p, keywors)
    }

    var keywors: String
    override fun initData() {
        adapter?.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.tv_details -> {

                            startActivity<PeopleDetailsActivity>("type" to "1", "member_id" to adapter.data.get(position).member_id)
                        }
                        R.id.tv_del -> {
                            name = adapter.data.get(position).name
                            mPresenter.del(adapter.data.get(position).member_id)
                        }
                        R.id.tv_project -> {
                            if (adapter.data.get(position).is_bind == 1) {
                                startActivity<ProjectDetailsActivity>("aid" to adapter.data.get(position).aid)
                            } else {
                                startActivity<PeopleJectActivity>("name" to adapter.data.get(position).name)
                            }
                        }
                    }
                }

        swipeRefreshLayout.setOnRefreshListener {
            p = 1
            mPresenter.getData(p, keywors)
        }
        // Treats a page as ten rows. With p at 2 and 15 rows loaded, 15 < 20, so loading ends.
        // With 20 rows loaded, p becomes 3 and the next page is fetched.
        adapter?.setOnLoadMoreListener({
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
            } else {
                p++
                mPresenter.getData(p, keywors)
            }
        }, rv)
    }

    /**
     * Stops both the refresh and load-more indicators. On page 1 it replaces the data and shows
     * emptyView if the result is empty. On later pages it appends. The row count is saved for the
     * load-more check.
     */
    override fun setData(lists: List<PeopleManageBean>) {
        swipeRefreshLayout.isRefreshing = false
        adapter?.loadMoreComplete()
        if (p == 1) {
            adapter?.setNewData(lists)
            if (lists.isEmpty()) {
                adapter?.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(lists)
        }
        mCurrentCounter = adapter?.data!!.size
    }

    override fun layoutId(): Int {
        return R.layout.activity_people_manage
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only events with code 2 trigger a reload, and all other codes are ignored.
        if (messageEvent.code == 2) {
            p = 1
            mPresenter.getData(p, keywors)
        }
    }

    /**
     * Runs at construction, before initView, so keywors and configButton2 are set before any fetch
     * or dialog uses them.
     */
    init {
        configButton2 = object : ConfigButton() {
            override fun onConfig(params: ButtonParams) {
                params.textColor = Color.parseColor("#666666")
            }

        }
        mPresenter.attachView(this)
        keywors = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView and with attachView in init.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView()
    }
}
