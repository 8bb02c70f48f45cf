/*
 * Shows the user's list of MyInfoBean entries in a paged RecyclerView with pull-to-refresh,
 * load-more, edit and delete, acting as the view half of MyInfoPresenter. initView requests the
 * user data and the first page, and the presenter answers through getUserDataSuceed, setData and
 * del. The fields company and index are shared state: company decides where the toolbar action
 * leads, and index remembers which row to drop after a delete. p and mCurrentCounter drive paging.
 * The activity is registered with EventBus from initView until onDestroy, and a code-2 event
 * reloads the list from the first page.
 */
package com.dorromex.bnzbsy.ui.activity

import android.app.AlertDialog
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.MyInfoAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.MyInfoBean
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.mvp.contract.MyInfoContract
import com.dorromex.bnzbsy.mvp.presenter.MyInfoPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams
import kotlinx.android.synthetic.main.activity_my_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk25.coroutines.onClick

class MyInfoActivity : BaseActivity(), MyInfoContract.View {
    /**
     * Stays empty until getUserDataSuceed copies the company from UserBean; while it is empty, the
     * toolbar action opens showDialog instead of the details screen.
     */
    var company: String = ""
    internal val mPresenter: MyInfoPresenter by lazy { MyInfoPresenter(this) }

    /**
     * Set in the delete confirmation just before mPresenter.del runs, so that del later removes
     * the row the user confirmed.
     */
    var index = 0

    init {
        mPresenter.attachView(this)
    }

    /**
     * Called by the presenter once a delete has been handled; it shows the returned message and
     * removes the row at index.
     */
    override fun del(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        adapter.data.removeAt(index)
        adapter.notifyDataSetChanged()
    }

    override fun getUserDataSuceed(beans: UserBean) {
        company = beans.company
    }

    override fun initView() {

        tv_title.text = "我的信息"

        // This registration is paired with unregister in onDestroy so that onEvent stops receiving
        // events once the activity is gone.
        EventBus.getDefault().register(this)
        toolbar.setNavigationOnClickListener { finish() }

        toolbar.inflateMenu(R.menu.menu)

        toolbar.setOnMenuItemClickListener { item ->
            val id = item.itemId
            if (id == R.id.action_1) {
                // Without a company the user is asked to complete the profile first
                if (company.isEmpty()) {
                    showDialog()
                } else {
                    // Passes the fixed id "0", whereas row clicks pass that row's biuld_id.
                    startActivity<MyInfoDetailsActivity>("id" to "0")
                }
            }
            // Returning false reports the menu click as not consumed.
            false
        }

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        mPresenter.getUserData()

        // p is reset to 1 by refresh and by onEvent before each reload, so setData replaces the
        // list rather than appending to it.
        mPresenter.getData(p)
    }

    override fun initData() {

        adapter.setOnItemClickListener { _, _, i -> startActivity<MyInfoDetailsActivity>("id" to adapter.data[i].biuld_id) }

        // tv_del asks for confirmation before deleting, and tv_edit opens the same details screen
        // as a plain row click.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.tv_del -> {

                    CircleDialog.Builder(this)
                            .setTitle("提示")
                            .setTextColor(Color.parseColor("#333333"))
                            .setText("确定删除吗？")
                            .setTextColor(Color.parseColor("#333333"))
                            .setPositive("删除", View.OnClickListener {
                                index = i
                                mPresenter.del(adapter.data[i].biuld_id)
                            })
                            .configPositive(object : ConfigButton() {
                                override fun onConfig(params: ButtonParams) {
                                    params.textColor = Color.parseColor("#FF002B")
                                }
                            })
                            .setNegative("取消", null)
                            .configNegative(object : ConfigButton() {
                                override fun onConfig(params: ButtonParams) {
                                    params.textColor = Color.parseColor("#666666")
                                }
                            })
                            .show()
                }

                R.id.tv_edit -> {
                    startActivity<MyInfoDetailsActivity>("id" to adapter.data[i].biuld_id)
                }
            }
        }

        swipeRefreshLayout.setOnRefreshListener {
            p = 1
            mPresenter.getData(p)
        }

        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Fewer items than full pages of 10 means nothing more to load
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
            } else {
                p++
                mPresenter.getData(p)
            }
        }, rv)
    }


    /**
     * When p is 1 the rows replace the list, and an empty result shows emptyView; otherwise they
     * are appended. mCurrentCounter then holds the total row count that the load-more check
     * compares against.
     */
    override fun setData(info: List<MyInfoBean>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        if (p == 1) {
            adapter.setNewData(info)
            if (info.isEmpty()) {
                adapter.emptyView = emptyView
            }
        } else {
            adapter.addData(info)
        }
        mCurrentCounter = adapter.data.size
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only events with code 2 trigger a reload; any other code is ignored.
        if (messageEvent.code == 2) {
            p = 1
            mPresenter.getData(p)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_info
    }

    override fun start() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()
    }

    internal val adapter by lazy { MyInfoAdapter() }

    /**
     * Because the dialog cannot be cancelled, it closes only through its button, which opens
     * UserInfoEditActivity, or through v_line, which just dismisses it.
     */
    fun showDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.item_mine_dialog, null)
        val v_line = view.findViewById(R.id.v_line) as ImageView
        val button = view.findViewById(R.id.button) as Button
        val dialog = AlertDialog.Builder(this, R.style.dialogNoBg).create()
        dialog.setView(view)
        dialog.setCancelable(false)
        button.onClick {
            startActivity<UserInfoEditActivity>()
            dialog.dismiss()
        }
        v_line.onClick {
            dialog.dismiss()
        }
        dialog.show()
    }
}
