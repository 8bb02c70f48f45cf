/*
 * Shows a pull-to-refresh, load-more list of MessageBean items in a RecyclerView, with data
 * requested from MessageRemindPresenter and delivered back through setData. initView attaches the
 * fragment to the presenter and wires the refresh, load-more and item-click listeners; the first
 * request is made only when the "is_loging" preference is true. setData replaces or appends the
 * adapter's data depending on p, then stores the item count in mCurrentCounter, which the
 * load-more listener compares with p * 10. Tapping an item whose item_tpye is not "3" opens the
 * dialog from showDialog, and the text passed to nextPush is shown as a toast.
 */
package com.dorromex.bnzbsy.ui.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.Message2Adapter
import com.dorromex.bnzbsy.base.BaseFragment
import com.dorromex.bnzbsy.bean.MessageBean
import com.dorromex.bnzbsy.mvp.contract.MessageRemindContract
import com.dorromex.bnzbsy.mvp.presenter.MessageRemindPresenter
import com.dorromex.bnzbsy.ui.activity.MessageActivity
import com.dorromex.bnzbsy.ui.activity.UserInfoEditActivity
import com.dorromex.bnzbsy.util.PreferenceUtils

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class MessageRemindFragment:BaseFragment(),MessageRemindContract.View{
    private val mPresenter by lazy {
        MessageRemindPresenter(requireActivity())
    }
    private val adapter by lazy {
        Message2Adapter()
    }
    override fun setData(lists: List<MessageBean>) {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Ends both the refresh spinner and the load-more footer, whichever request led to this
        // call.
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        // When p is 1 the list is replaced, so a refresh drops older items; the empty view is set
        // only then, and only when no items arrive.
        if (p == 1) {
            adapter.setNewData(lists)
            if (lists.size == 0) {
                adapter.emptyView = emptyView
            }
        } else {
            adapter.addData(lists)
        }
        // Holds the total loaded count, read by the load-more check below.
        mCurrentCounter = adapter.data.size
    }

    override fun getLayoutId(): Int =R.layout.fragment_message_remind

    override fun initView() {
        mPresenter.attachView(this)

        val swipeRefreshLayout=requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light)
        val rv=requireView().findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(requireActivity())
        rv.adapter = adapter
        // Without this flag nothing is requested here, but refreshing or showing the fragment
        // again still requests data.
        if (PreferenceUtils.getBoolean("is_loging", false)) {
            mPresenter.getData(p)
        }
        //刷新
        swipeRefreshLayout.setOnRefreshListener {
            p = 1
            mPresenter.getData(p)
        }

        adapter?.setOnLoadMoreListener({
            // Example: with p at 2 and 15 items loaded, 15 < 20 ends loading; with 20 items, p
            // becomes 3 and another request is made.
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
            } else {
                p += 1
                mPresenter.getData(p)
            }
        }, rv)
        adapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            // Type "3" opens the message page, other types show the dialog
            if (adapter.data[position].item_tpye == "3") {
                startActivity<MessageActivity>("context" to adapter.data[position].content)
            } else {
                val id = adapter.data[position].id
                val expiration = adapter.data[position].expiration
                showDialog(id,expiration)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hide and show, so every visibility change resets p and requests again.
        p = 1
        mPresenter.getData(p)
    }

    fun showDialog(id: String, expiration: String) {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.item_home_dialog, null)
        val vLine = view.findViewById<ImageView>(R.id.v_line)
        val ivText = view.findViewById<TextView>(R.id.iv_text)
        val btn1 = view.findViewById<AppCompatButton>(R.id.btn_1)
        val btn2 = view.findViewById<AppCompatButton>(R.id.btn_2)
        val button = view.findViewById<AppCompatButton>(R.id.button)
        val dialog = android.app.AlertDialog.Builder(requireActivity(), R.style.dialogNoBg).create()
        dialog.setView(view)
        // Not cancelable, so only the views given listeners below close it.
        dialog.setCancelable(false)
        ivText.text = expiration
        btn1.onClick {
            dialog.dismiss()
        }
        btn2.onClick {
            dialog.dismiss()
            // The presenter's reply to this request comes back through nextPush.
            mPresenter.nextPush(id)
        }
        button.onClick {
            dialog.dismiss()
            startActivity<UserInfoEditActivity>()
        }
        vLine.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun lazyLoad() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView.
        mPresenter.detachView()
    }

    override fun nextPush(info: String) {
        val toast=Toast.makeText(requireActivity(),info,Toast.LENGTH_SHORT)
        toast.show()
    }
}
