/*
 * Runs a keyword search over articles and shows the results in a list with pull-to-refresh,
 * load-more, and per-row like toggles. Searches start from the button or the keyboard's search
 * action. Each request goes to SearchPresenter with p and the current keywords, and results return
 * through setData. Like toggles go to the presenter using the tapped row's article_id, and
 * addCollect or delCollect then update that row and post an EventBus MessageEvent. The presenter
 * is attached during construction and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.app.AlertDialog
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.SearchAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.ClassificationBean
import com.dorromex.bnzbsy.mvp.contract.SearchContract
import com.dorromex.bnzbsy.mvp.presenter.SearchPresenter
import com.dorromex.bnzbsy.util.MessageEvent

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class SearchActivity : BaseActivity(), SearchContract.View {
    override fun start() {
    }

    /**
     * Marks the row at index as collected, redraws the list and posts a MessageEvent with code 5.
     * It relies on index having been set by the tv_like tap in initView's sibling initData before
     * the presenter calls back.
     */
    override fun addCollect() {
        adapter.data[index].is_collect = 1
        adapter.notifyDataSetChanged()
        var event = MessageEvent()
        event.code = 5
        EventBus.getDefault().post(event)
    }

    /**
     * Mirror of addCollect: clears is_collect on the row at index and posts the same code-5 event.
     */
    override fun delCollect() {
        adapter.data[index].is_collect = 0
        adapter.notifyDataSetChanged()
        var event = MessageEvent()
        event.code = 5
        EventBus.getDefault().post(event)
    }

    /**
     * Stops both the refresh spinner and the load-more footer. When p is 1 the list is replaced,
     * and the empty view is set only then. Any other p appends to the list.
     */
    override fun setData(lists: List<ClassificationBean>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        if (p == 1) {
            adapter.setNewData(lists)
            if (lists.isEmpty()) {
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(lists)
        }
        // Counts the whole adapter list, not this batch, so the load-more check compares the total
        // against p * 10.
        mCurrentCounter = adapter.data.size

    }

    private val mPresenter by lazy { SearchPresenter(this) }

    /**
     * Runs at construction, so the lazy presenter is created here and attached before any view
     * callback can call getData.
     */
    init {
        mPresenter.attachView(this)
    }


    /**
     * Holds the last submitted text, so refresh and load-more repeat that search even if the box
     * has been edited since.
     */
    var keywords = ""

    private val adapter by lazy { SearchAdapter() }

    override fun initView() {
        tv_search.onClick {
            // With an empty box the watcher at onTextChanged sets the label to 取消, and the button
            // then closes the screen instead of searching.
            if (tv_search.text.toString() == "取消") {
                finish()
            } else {
                keywords = et_seach.text.toString()
                p = 1
                mPresenter.getData(p, keywords)
            }
        }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        et_seach.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理事件
                    swipeRefreshLayout.isRefreshing = true
                    keywords = et_seach.text.toString()
                    p = 1
                    mPresenter.getData(p, keywords)
                    return true
                }
                return false
            }

        })
    }

    override fun layoutId(): Int = R.layout.activity_search
    /**
     * Position of the last tapped like button, read later by addCollect and delCollect.
     */
    var index = 0

    override fun initData() {
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.tv_like -> {
                        index = position
                        if (adapter.data[position].is_collect == 1) {
                            mPresenter.delCollect(adapter.data[position].article_id)
                        } else {
                            mPresenter.addCollect(adapter.data[position].article_id)

                        }
                    }
                }
            }

        })
        et_seach.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field rather than s, but the result is the same: empty text gives the
                // cancel label, anything else gives the search label.
                if (et_seach.text.toString().length == 0) {
                    tv_search.text = "取消"
                } else {
                    tv_search.text = "搜索"
                }
            }
        })
        /*设置RecyclerView下拉监听*/
        swipeRefreshLayout.setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        p = 1
                        mPresenter.getData(p, keywords)
                    }
                })
        /*设置上拉加载更多监听*/
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Example: p is 2 with 17 rows, so 17 < 20 and loading ends. With 20 rows, p
                // becomes 3 and another request is sent.
                if (mCurrentCounter < p * 10) {
                    adapter?.loadMoreEnd()
                } else {
                    p += 1
                    mPresenter.getData(p, keywords)
                }
            }
        }, rv)

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows with is_fee 0 open details, passing article_id as "aid". Any other value
                // shows the membership dialog.
                if (adapter.data[position].is_fee == 0) {
                    startActivity<ProjectDetailsActivity>("aid" to adapter.data[position].article_id)
                } else {
                    showDialog()
                }

            }

        })
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun showDialog() {
        var view = LayoutInflater.from(this).inflate(R.layout.item_class_dialog, null)
        var v_line: ImageView = view.findViewById(R.id.v_line)
        var btn: Button = view.findViewById(R.id.button)
        var dialog_tv: TextView = view.findViewById(R.id.dialog_tv)
        dialog_tv.text = "您当前查看的项目信息需要付费会员才能查看哦~"
        var tv3: TextView = view.findViewById(R.id.textView3)
        tv3.text = "开通会员"
        btn.text = "去开通"
        var dialog = AlertDialog.Builder(this, R.style.dialogNoBg).create()
        dialog.setView(view)
        // Not cancelable, so only the button, which also opens BuyMemberActivity, or v_line can
        // close it.
        dialog.setCancelable(false)
        btn.onClick {
            dialog.dismiss()
            startActivity<BuyMemberActivity>()
        }
        v_line.onClick {
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
