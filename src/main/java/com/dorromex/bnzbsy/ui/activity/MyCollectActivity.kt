/*
 * Shows the user's saved items in a list that supports pull-to-refresh, paged loading, deleting an
 * item after confirmation, and a membership prompt for paid items. The presenter fetches pages and
 * calls back into setData and del. The page counter p and mCurrentCounter tie requests to results,
 * and index tells del which row to remove. EventBus events with certain codes reload the first
 * page, so registration in initView must be matched by unregistration in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.MyCollectAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.MyCollectBean
import com.dorromex.bnzbsy.mvp.contract.MyCollectContract
import com.dorromex.bnzbsy.mvp.presenter.MyCollectPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import kotlinx.android.synthetic.main.activity_my_collect.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class MyCollectActivity : BaseActivity(), MyCollectContract.View {

    /**
     * Created on first use; the init block below attaches this view to it while the activity
     * object is being constructed.
     */
    private val mPresenter by lazy { MyCollectPresenter(this) }
    private val adapter by lazy { MyCollectAdapter() }
    /**
     * Position of the row whose delete was last confirmed; del reads it once the presenter reports
     * the deletion.
     */
    var index = 0

    init {
        mPresenter.attachView(this)
    }

    //删除收藏
    override fun del(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        adapter.data.removeAt(index)
        adapter.notifyDataSetChanged()
    }

    //获取数据
    override fun setData(info: List<MyCollectBean>) {
        // Stops both the refresh spinner and the load-more footer, whichever one started the
        // request.
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        // Page 1 replaces the list and shows the empty view if nothing came back; any later page
        // is appended.
        if (p == 1) {
            adapter.setNewData(info)
            if (info.isEmpty()) {
                adapter.emptyView = emptyView
            }
        } else {
            adapter.addData(info)
        }
        // Records how many rows are loaded so the load-more check can tell whether the last page
        // was full.
        mCurrentCounter = adapter.data.size

    }

    override fun layoutId(): Int {
        return R.layout.activity_my_collect
    }

    override fun start() {
    }

    override fun initView() {
        tv_title.text = "我的收藏"
        // Registers for the onEvent reloads; this is undone in onDestroy.
        EventBus.getDefault().register(this);
        toolbar.setNavigationOnClickListener { finish() }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // Requests the first page right away, so the list is filled without any user action.
        mPresenter.getData(p)

    }

    override fun initData() {
        //收藏项目点击事件
        adapter.setOnItemClickListener { adapter, view, i ->
            if ((adapter.data[i] as MyCollectBean).is_fee == 0) {
                // Free items (is_fee 0) open the details screen, with item_id passed as "aid"; any
                // other value shows the membership dialog.
                startActivity<ProjectDetailsActivity>("aid" to (adapter.data[i] as MyCollectBean).item_id)
            } else {
                showDialog()
            }
        }
        //收藏项目删除点击事件
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tv_del -> {
                    CircleDialog.Builder(this@MyCollectActivity)
                            .setTitle("提示")
                            .setTextColor(Color.parseColor("#333333"))
                            .setText("是否清除收藏？")
                            .setTextColor(Color.parseColor("#333333"))
                            .setPositive("确定", object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Saves the tapped position first so that del removes this
                                    // same row when the result comes back.
                                    index = i
                                    mPresenter.del((adapter.data[i] as MyCollectBean).item_id)
                                    adapter?.notifyDataSetChanged()
                                }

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
            }
        }
        //刷新
        swipeRefreshLayout.setOnRefreshListener {
            // Resetting to page 1 makes setData replace the list instead of appending to it.
            p = 1
            mPresenter.getData(p)
        }
        //加载
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The code expects 10 rows per page: with p = 2 and 15 rows loaded, 15 < 20 means the
            // last page was short, so loading ends; with 20 rows, p becomes 3 and the next page is
            // requested.
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
                return@RequestLoadMoreListener
            }
            ++p
            mPresenter.getData(p)
        }, rv)
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun showDialog() {
        // The dialog cannot be cancelled, so only the button, which opens BuyMemberActivity, or
        // v_line can close it.
        val view = LayoutInflater.from(this).inflate(R.layout.item_class_dialog, null)
        val v_line = view.findViewById<ImageView>(R.id.v_line)
        val button = view.findViewById<Button>(R.id.button)
        button.text = "去开通"
        view.findViewById<TextView>(R.id.tv_contact).text = "您当前查看的项目信息需要付费会员才能查看哦~"
        view.findViewById<TextView>(R.id.textView3).text = "开通会员"
        val dialog = AlertDialog.Builder(this, R.style.dialogNoBg)
                .create()
        dialog.setView(view)
        dialog.setCancelable(false)
        button.onClick {
            dialog.dismiss()
            startActivity<BuyMemberActivity>()
        }
        v_line.onClick {
            dialog.dismiss()
        }
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Codes 5, 1 and 3 reload the list from page 1; all other codes are ignored.
        if (messageEvent.code == 5 || messageEvent.code == 1 || messageEvent.code == 3) {
            p = 1
            mPresenter.getData(p)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus and detaches the presenter so that neither keeps calling this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView()
    }

}
