/*
 * Shows a paged, pull-to-refresh list of build items for one class, with a drop-down popup for
 * picking a subclass and a right-hand toolbar button that switches between two modes (type 0 and
 * 1). initView reads the intent, wires the views and asks the presenter for subclasses.
 * setBiuldClass makes the first subclass current and loads page 1, and setData then fills or
 * extends the adapter. The page counter p and mCurrentCounter are shared by setData, refresh,
 * load-more, the subclass popup and the event handler. Paid rows open a dialog whose pay button
 * reads fee, item_id and title_1 stored from the tapped row.
 */
package com.dorromex.bnzbsy.ui.activity

import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.example.zhouwei.library.CustomPopWindow
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.Class2Adapter
import com.dorromex.bnzbsy.adapter.HomePeopleAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.BiuldDetailBean
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.mvp.contract.HomePeopleContract
import com.dorromex.bnzbsy.mvp.presenter.HomePeoplePresenter
import com.dorromex.bnzbsy.util.MessageEvent

import kotlinx.android.synthetic.main.activity_home_people.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class HomePeopleActivity : BaseActivity(), HomePeopleContract.View {

    /**
     * Created lazily on first access, but the init block below touches it, so the presenter exists
     * and is attached as soon as the activity is constructed.
     */
    private val mPresenter by lazy {
        HomePeoplePresenter(this)
    }
    private val adapter by lazy {
        HomePeopleAdapter()
    }

    init {
        mPresenter.attachView(this)
    }

    var type = 0
    var class_id = ""
    var class_id2 = ""
    var class_id_child = ""
    var title_1 = ""
    /**
     * fee, item_id and title_1 hold the last paid row tapped; the dialog's pay button reads these
     * fields rather than its own parameters.
     */
    var fee = ""
    var item_id = ""
    var rv_class: RecyclerView? = null
    var viewClass: View? = null
    internal var mPopClass: CustomPopWindow? = null
    private val adapterClass by lazy {
        Class2Adapter()
    }

    override fun start() {

    }

    /**
     * Makes the first subclass current, loads page 1 for it and fills the popup list. An empty
     * list makes info[0] throw, and the catch then swallows it, so the label, the popup list and
     * the data request are all left untouched.
     */
    override fun setBiuldClass(info: List<HelpBean>) {
        try {
            class_id_child = info[0].class_id
            tv_class.text = info[0].class_name
            mPresenter.getData(p, class_id_child)
            adapterClass.setNewData(info)
        } catch (e: Exception) {
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it; mCurrentCounter ends as the total row
     * count, which load-more compares against.
     */
    override fun setData(lists: List<BiuldDetailBean>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        if (p == 1) {
            adapter.setNewData(lists)
            if (lists.isEmpty()) {//没有数据
                adapter.emptyView = emptyView
            }
        } else {
            adapter.addData(lists)
        }
        mCurrentCounter = adapter.data.size
    }

    override fun layoutId(): Int= R.layout.activity_home_people

    override fun initView() {
        EventBus.getDefault().register(this)
        type = intent.getIntExtra("type", 0)
        class_id = intent.getStringExtra("class_id")
        class_id2 = intent.getStringExtra("class_id2")
        tv_right.visibility = View.VISIBLE
        toolbar.setNavigationOnClickListener { finish() }
        // Relaunches this activity in the other mode with the two class ids swapped, then finishes
        // so the back stack does not grow. For example, type 0 with class_id "a" and class_id2 "b"
        // starts type 1 with class_id "b" and class_id2 "a"; pressing again restores the first
        // state.
        tv_right.onClick {
            if (type == 0) {
                startActivity<HomePeopleActivity>("type" to 1, "class_id" to class_id2, "class_id2" to class_id)
                finish()
            }else{
                startActivity<HomePeopleActivity>("type" to 0, "class_id" to class_id2, "class_id2" to class_id)
                finish()
            }
        }
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // Builds the popup content once, here, because showClassPop reuses viewClass every time it
        // opens.
        initPopView()
        if (type == 0) {
            tv_title.text = "人员"
            tv_right.text = "资质"
        }else{
            tv_title.text = "资质"
            tv_right.text = "人员"
        }
        tv_class.onClick {
            showClassPop()
        }
        // The reply arrives in setBiuldClass, which starts the first list load.
        mPresenter.getBiuldClass(class_id)
    }

    override fun initData() {
        adapter?.setOnItemChildClickListener(){_,view,position ->
            when (view.id){
                R.id.tv_message->{
                    val data = adapter.data[position]!!
                    if (data.is_fee==0){//免费
                        startActivity<ContactActivity>("link_man" to data.link_man, "phone" to data.phone, "title" to data.title, "add_time" to data.add_time)
                    }else{
                        // The fields are set after the dialog is shown, but the pay button only
                        // reads them when clicked, so they hold this row's values by then.
                        showDialog(data.link_man,data.phone, data.title, data.add_time)
                        fee = data.fee
                        item_id = data.biuld_id
                        title_1 = data.title
                    }
                }
            }
        }
        adapter?.setOnItemClickListener() { _, _, position ->
            startActivity<DetailsActivity>("biuld_id" to adapter.data[position]!!.biuld_id)
        }
        swipeRefreshLayout.setOnRefreshListener {
            p = 1
            mPresenter.getData(p, class_id_child)

        }
        adapter?.setOnLoadMoreListener({
            // Assumes 10 rows per page: a total below p*10 means the last page came back short.
            // For example, p=2 with 17 rows ends loading, while 20 rows moves p to 3 and requests
            // page 3.
            if (mCurrentCounter < p * 10) {
                adapter?.loadMoreEnd()
            } else {
                p = p + 1
                mPresenter.getData(p, class_id_child)
            }
        }, rv)
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only the button or v_line closes it.
     * The button passes the stored fee, title and id plus this row's contact details to
     * InfoPayActivity.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun showDialog(link_man: String,phone: String,title: String,add_time: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.item_class_dialog, null)
        val v_line = dialogView.findViewById<ImageView>(R.id.v_line)
        val button = dialogView.findViewById<Button>(R.id.button)
        val dialog = android.app.AlertDialog.Builder(this, R.style.dialogNoBg).create()
        dialog.setView(dialogView)
        dialog.setCancelable(false)

        button.onClick {
            startActivity<InfoPayActivity>("fee" to fee,"title" to title_1,"item_id" to item_id,"link_man" to link_man,
                    "phone" to phone, "title2" to title, "add_time" to add_time)
            dialog.dismiss()
        }

        v_line.onClick {
            dialog.dismiss()
        }

        dialog.show()
    }

    fun initPopView() {
        viewClass = View.inflate(this, R.layout.pop_view_class, null)
        rv_class = viewClass?.let { it.findViewById<View>(R.id.rv_class) as RecyclerView }
        rv_class?.layoutManager = LinearLayoutManager(this)
        rv_class?.adapter = adapterClass
        // Picking a subclass resets to page 1, updates the label and the current id, reloads, and
        // closes the popup.
        adapterClass.setOnItemClickListener() { _, _, position ->
            p = 1
            tv_class.text = adapterClass.data[position]!!.class_name
            class_id_child = adapterClass.data[position]!!.class_id
            mPresenter.getData(p, class_id_child)
            mPopClass?.dissmiss()
        }
    }

    fun showClassPop() {
        // Builds a new popup around the same viewClass on every call and shows it below tv_class,
        // shifted 80 px horizontally; mPopClass keeps the latest one so the item click can dismiss
        // it.
        mPopClass = CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewClass)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener { }
                .create()
                .showAsDropDown(tv_class, 80, 0)
    }

    /**
     * Matches the EventBus registration in initView and the presenter attach in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Code 3 reloads page 1 for the current subclass; other codes are ignored.
        when (messageEvent.code) {
            3->{
                p = 1
                mPresenter.getData(p, class_id_child)
            }
        }
    }
}
