/*
 * Shows the articles of one category as a paged list, with a favourite toggle on each row, a popup
 * for switching category and a dialog that blocks paid items. The presenter is attached during
 * construction; initView reads the category from the intent and asks it for page one and for the
 * category list. Results come back through setData and setTerritoryArticle. The page number p, the
 * loaded count mCurrentCounter, the selected article_cat_id and the tapped row index are shared
 * between the listeners and these callbacks. EventBus registration in initView is matched by
 * unregistration in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.example.zhouwei.library.CustomPopWindow
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.ClassAdapter
import com.dorromex.bnzbsy.adapter.ClassificationAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.ClassificationBean
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.mvp.contract.ClassificationContract
import com.dorromex.bnzbsy.mvp.presenter.ClassificationPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import kotlinx.android.synthetic.main.activity_classification.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class ClassificationActivity : BaseActivity(), ClassificationContract.View {
    /**
     * Rebuilt on every showClassPop call and kept here so a category click can dismiss it.
     */
    internal var mPopClass: CustomPopWindow? = null
    private var rv_class: RecyclerView? = null
    var viewClass: View? = null
    internal val mPresenter by lazy { ClassificationPresenter(this) }
    internal val adapter by lazy {
        ClassificationAdapter()
    }

    /**
     * Runs after the presenter's add request succeeds and uses the row stored in index by the
     * click handler. Event code 5 tells other subscribers that favourites changed, and this
     * class's own onEvent ignores code 5, so it does not reload itself.
     */
    override fun addCollect() {
        adapter.data[index].is_collect = 1
        adapter.notifyDataSetChanged()
        var event= MessageEvent()
        event.code=5
        EventBus.getDefault().post(event)
        var toast = Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Same as addCollect but clears the flag, again using the row remembered in index.
     */
    override fun delCollect() {
        adapter.data[index].is_collect = 0
        adapter.notifyDataSetChanged()
        var event= MessageEvent()
        event.code=5
        EventBus.getDefault().post(event)
        var toast = Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT)
        toast.show()
    }
    /**
     * Runs at construction, so the lazy presenter is created and attached before any lifecycle
     * callback uses it.
     */
    init {
        mPresenter.attachView(this)
    }

    private val adapterClass: ClassAdapter by lazy { ClassAdapter() }
   override fun layoutId(): Int {
        return R.layout.activity_classification
    }
    var cat_name: String = ""
    var article_cat_id="";
    override fun start() {
    }
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    override fun initView() {
        EventBus.getDefault().register(this);
        // Both extras must be supplied by the caller, because they are assigned to non-null String
        // fields.
        cat_name = intent.getStringExtra("cat_name")
        article_cat_id = intent.getStringExtra("article_cat_id")
        tv_title.text=cat_name
        toolbar.setNavigationOnClickListener { finish() }
        tv_right.setVisibility(View.VISIBLE)
        val drawable = resources.getDrawable(R.mipmap.nav_icon_dropdown)
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
        // Puts the dropdown arrow on the right of the label, using the bounds just set.
        tv_right.setCompoundDrawables(null, null, drawable, null)
        tv_right.onClick {
          showClassPop()
        }
        tv_right.text = "分类"
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // Must run before showClassPop, which shows the viewClass built here.
        initPopView()
        // Requests the first page of the current category, then the category list for the popup.
        mPresenter.getData(p, article_cat_id)
        mPresenter.getTerritoryArticle()

    }
    /**
     * Row of the last tapped favourite button, read later by addCollect and delCollect when the
     * presenter answers.
     */
    var   index:Int=0;
    override fun initData() {
        adapter.setOnItemChildClickListener { _, view, position ->

            if (view.id == R.id.tv_collect) {
                index=position;
                // An is_collect value of 1 asks for confirmation before removing the favourite;
                // any other value adds it at once with no dialog.
                if (adapter.data[position].is_collect == 1) {
                    CircleDialog.Builder(this)
                            .setTitle("提示")
                            .setTextColor(Color.parseColor("#333333"))
                            .setText("是否取消收藏？")
                            .setTextColor(Color.parseColor("#333333"))
                            .setPositive("确定") {
                                mPresenter.delCollect(adapter.data[position].article_id)
                            }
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


                } else {
                    mPresenter.addCollect(adapter.data[position].article_id)
                }
            }
        }
        adapter.setOnItemClickListener { _, view, position ->
            if(adapter.data[position].is_fee==0){
                startActivity<ProjectDetailsActivity>("aid" to adapter.data[position].article_id)
            }else{
                showDialog();
            }
        }
        swipeRefreshLayout.setOnRefreshListener {
            p = 1
            mPresenter.getData(p, article_cat_id)
        }

        adapter?.setOnLoadMoreListener({
            // Treats 10 items as a full page. For example, with p = 2 and 15 items loaded, 15 < 20
            // ends loading; with 20 loaded, p becomes 3 and the next page is requested.
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
            } else {
                p++
                mPresenter.getData(p, article_cat_id)

            }
        }, rv)


    }

    /**
     * Stops both spinners. Page one replaces the list and shows the empty view when nothing came
     * back, while later pages are appended. Afterwards mCurrentCounter holds the total row count
     * that the load-more check compares against.
     */
    override fun setData(lists: List<ClassificationBean>) {
        swipeRefreshLayout.setRefreshing(false)
        adapter?.loadMoreComplete()
        if (p == 1) {
            adapter?.setNewData(lists)
            if (lists.isEmpty())
                adapter?.emptyView = emptyView
        } else {
            adapter?.addData(lists)

        }
        mCurrentCounter = adapter?.data!!.size
    }
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun showDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.item_class_dialog,null)
        val v_line = view.findViewById<ImageView>(R.id.v_line)
        val button = view.findViewById<Button>(R.id.button)
        val titleTxt = view.findViewById<TextView>(R.id.tv_contact)
        titleTxt.text="您当前查看的项目信息需要付费之后才能查看哦~"
        val dialog = AlertDialog.Builder(this,R.style.dialogNoBg).create()
        dialog.setView(view)
        dialog.setCancelable(false)
        button.onClick {
            startActivity<BuyMemberActivity>()
            dialog.dismiss()
        }
        v_line.onClick { dialog.dismiss() }
        dialog.show()

    }

    fun getRv_class(): RecyclerView? {
        return rv_class
    }

    fun setRv_class(rv_class: RecyclerView?) {
        this.rv_class = rv_class
    }

    /**
     * Picking a category checks only that entry, resets to page one with its id, shows its name as
     * the title and closes the popup.
     */
    fun initPopView() {
        viewClass = View.inflate(this, R.layout.pop_view_class, null)
        rv_class = viewClass?.findViewById(R.id.rv_class)
        rv_class?.layoutManager = LinearLayoutManager(this)
        rv_class?.adapter = adapterClass
        adapterClass.setOnItemClickListener { adapter, view, position ->
            for (b in this.adapterClass.data) {
                b.isIschecked = false
            }
            this.adapterClass.data[position].isIschecked = true
            this.adapterClass.notifyDataSetChanged()
            p = 1
            article_cat_id = adapterClass.data[position].article_cat_id
            mPresenter.getData(p, article_cat_id)
            tv_title.text = adapterClass.data[position].cat_name
            mPopClass?.dissmiss()
        }
    }

    fun showClassPop() {
        // Reuses the same viewClass in each new popup, shown at full width below tv_right and
        // shifted 80 pixels to the right.
        mPopClass = CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewClass)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {}
                })
                .create()
                .showAsDropDown(tv_right, 80, 0)

    }

    override fun setTerritoryArticle(info: List<Focus2Bean>) {
        // Places an "all" entry with a fixed id first, followed by the fetched categories.
        val list = mutableListOf<Focus2Bean>()
        var all = Focus2Bean()
        all.cat_name = "全部"
        all.article_cat_id = "8"
        list.add(all)
        list.addAll(info)
        // Only fetched entries whose id matches the current one are pre-checked; the prepended
        // entry is never checked here.
        for (b: Focus2Bean in info) {
            if (b.article_cat_id==article_cat_id){
                b.isIschecked = true
            }
        }
        adapterClass.setNewData(list)
    }
//事件
@Subscribe(threadMode = ThreadMode.MAIN)
fun onEvent(messageEvent: MessageEvent) {
    // Codes 1 and 3 reload page one of the current category; other codes, including 5, are
    // ignored.
    if (messageEvent.code == 1||messageEvent.code == 1||messageEvent.code  ==3) {
        p = 1
        mPresenter.getData(p,article_cat_id)
    }
}
    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView, and detachView drops the presenter's link to
        // this activity.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView()
    }
}
