/*
 * Shows one category's list of HelpBean items in a RecyclerView, which the presenter loads in
 * lazyLoad and reloads when certain EventBus messages arrive. Tapping a free item opens its
 * details, while a paid item opens a membership dialog that leads to BuyMemberActivity. The
 * collect button either asks for confirmation before removing a bookmark or adds one at once, and
 * the presenter then calls back addCollect or delCollect, which patch the row stored in index.
 * initView registers with EventBus and attaches the view, and onDestroy undoes both.
 */
package com.dorromex.bnzbsy.ui.fragment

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
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.HomeChildAdapter
import com.dorromex.bnzbsy.base.BaseFragment
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.mvp.contract.HomeChildContract
import com.dorromex.bnzbsy.mvp.presenter.HomeChildPresenter
import com.dorromex.bnzbsy.ui.activity.BuyMemberActivity
import com.dorromex.bnzbsy.ui.activity.MainActivity
import com.dorromex.bnzbsy.ui.activity.ProjectDetailsActivity
import com.dorromex.bnzbsy.util.MessageEvent
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams
import kotlinx.android.synthetic.main.fragment_home_child.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class HomeChildFragment : BaseFragment(), HomeChildContract.View {
    /**
     * Position of the last tapped collect button, so the presenter's callback updates that row; a
     * second tap before the callback returns redirects the update to the newer row.
     */
    var index = 0
    /**
     * Set to 0 after an empty load and to 1 after a non-empty one.
     */
    var size = 1
    private val mPresenter by lazy {
        HomeChildPresenter(activity)
    }
    private val adapter by lazy {
        HomeChildAdapter()
    }
    /**
     * Filled from the arguments in initView and passed to every getData call, so loading must come
     * after initView.
     */
    var article_cat_id = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_child
    }

    override fun addCollect() {
        // Updates the local row and redraws instead of fetching the list again.
        adapter.data[index].is_collect = 1
        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show()
        adapter.notifyDataSetChanged()
    }

    override fun delCollect() {
        adapter.data[index].is_collect = 0
        Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT).show()
        adapter.notifyDataSetChanged()
    }


    /**
     * Replaces the adapter contents; MainActivity.isShow gets true first, then false when the list
     * is empty, together with an empty-state view.
     */
    override fun setData(info: List<HelpBean>) {
        adapter.setNewData(info)
        (activity as MainActivity).isShow(true)
        if (info.isEmpty()) {
            size = 0
            (activity as MainActivity).isShow(false)
            val inflate = View.inflate(activity, R.layout.empty_layout2, null);
            adapter.setEmptyView(inflate)
        } else {
            size = 1

        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        mPresenter.attachView(this)
        // The fragment must be created with arguments, or the !! throws.
        article_cat_id = arguments!!.getString("article_cat_id")
        view.rv.layoutManager = LinearLayoutManager(activity)
        view.rv.adapter = adapter
        view.rv.isNestedScrollingEnabled = true
        // An item with is_fee 0 opens ProjectDetailsActivity with its article_id as "aid"; any
        // other value shows the membership dialog instead.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position].is_fee == 0) {
                startActivity<ProjectDetailsActivity>("aid" to adapter.data[position].article_id)
            } else {
                showDialog()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_collect -> {
                    index = position
                    // An item already collected (is_collect 1) gets a confirmation dialog whose
                    // positive button calls delCollect; any other value calls addCollect with no
                    // prompt.
                    if (adapter.data[position].is_collect == 1) {
                        CircleDialog.Builder(activity)
                                .setTitle("提示")
                                .setTextColor(Color.parseColor("#333333"))
                                .setText("是否取消收藏？")
                                .setTextColor(Color.parseColor("#333333"))
                                .setPositive(
                                        "确定"
                                ) { mPresenter.delCollect(adapter.data[position].article_id) }
                                .configPositive(object : ConfigButton() {
                                    override fun onConfig(params: ButtonParams) {
                                        //修改确定按钮文字颜色
                                        params.textColor = Color.parseColor("#FF002B")
                                    }
                                })
                                .setNegative("取消", null)
                                .configNegative(object : ConfigButton() {
                                    override fun onConfig(params: ButtonParams) {
                                        //修改取消按钮文字颜色
                                        params.textColor = Color.parseColor("#666666")
                                    }
                                })
                                .show()
                    } else mPresenter.addCollect(adapter.data[position].article_id)

                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    //弹出对话框
    fun showDialog() {
        // Builds the dialog from a custom layout and overrides its texts; it is not cancelable, so
        // only the button or the close view below can dismiss it.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.item_class_dialog, null)
        val ivDiss: ImageView = inflate.findViewById(R.id.v_line)  //关闭
        val button: Button = inflate.findViewById(R.id.button)
        val tvContact: TextView = inflate.findViewById(R.id.tv_contact)
        tvContact.text = "您当前查看的项目信息需要付费会员才能查看哦~"
        val textView3: TextView = inflate.findViewById(R.id.textView3)
        textView3.text = "开通会员"
        button.text = "去开通"

        val dialog = AlertDialog.Builder(activity, R.style.dialogNoBg).create()
        dialog.setView(inflate)
        dialog.setCancelable(false)

        // Dismisses the dialog before starting BuyMemberActivity.
        button.onClick {
            dialog.dismiss()
            startActivity<BuyMemberActivity>()

        }
        ivDiss!!.onClick { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Performs the first fetch for this category.
     */
    override fun lazyLoad() {
        mPresenter.getData(article_cat_id)
    }

    fun getData() {

    }

    override fun loadData() {
        super.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only codes 1, 3 and 5 trigger a reload, handled on the main thread; other codes are
        // ignored.
        if (messageEvent.code == 1||5 == messageEvent.code||3 == messageEvent.code) {
            mPresenter.getData(article_cat_id)
        }

    }


    /**
     * Unregistering and detaching mirror the registration and attachment in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()

    }

}
