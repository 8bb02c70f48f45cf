/*
 * Shows the follow-up memos for one item, identified by the "aid" extra, and lets the user add or
 * edit them. initView reads aid, wires the toolbar, the add button and the list, then asks the
 * presenter for data. The presenter answers through setData, which fills the header and the
 * adapter. An edit tap opens EditorNoteActivity with that memo's fields. A MessageEvent with code
 * 4 reloads the list, which EventBus can only deliver between initView and onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.ProjectTrackingAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.ProjectTrackingBean
import com.dorromex.bnzbsy.mvp.contract.ProjectTrackingContract
import com.dorromex.bnzbsy.mvp.presenter.ProjectTrackingPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk25.coroutines.onClick

class ProjectTrackingActivity:BaseActivity(),ProjectTrackingContract.View{

    private val mPresenter: ProjectTrackingPresenter by lazy {
        ProjectTrackingPresenter(this@ProjectTrackingActivity)
    }

    private val adapter:ProjectTrackingAdapter by lazy {
        ProjectTrackingAdapter()
    }

    init {
        // Runs during construction, so the lazy presenter is built and attached before any
        // lifecycle callback.
        mPresenter.attachView(this)
    }

    /**
     * Stays empty until initView reads the extra. It is then passed to every getData call and
     * every editor launch.
     */
    var aid = ""

    /**
     * 跟进内容
     */
    var one = "";var two=""; var three=""

    override fun layoutId(): Int {
        return R.layout.activity_project_tracking
    }

    override fun initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        aid = intent.getStringExtra("aid")
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "项目跟进"
        val toolbar= findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val btn_ok = findViewById<AppCompatButton>(R.id.btn_ok)
        // Opens the editor with type 0, an empty memo_id and no keywords.
        btn_ok.onClick {
            // Clears keywords left over from an earlier edit tap, so a new note always starts
            // without them.
            one = ""; two = ""; three = ""
            startActivity<EditorNoteActivity>(
                    "type" to 0,
                    "title" to "",
                    "content" to "",
                    "one" to one,
                    "two" to two,
                    "three" to three,
                    "aid" to aid,
                    "memo_id" to "")
        }

        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Called after the adapter is attached, so the list the presenter delivers through setData
        // is shown by it.
        mPresenter.getData(aid)
    }

    override fun start() {
    }

    override fun initData() {
        adapter.setOnItemChildClickListener{ adapter,view,position ->
            when(view.id){
                R.id.tv_edit -> {
                    // The cast holds only while the adapter's items come from memo_info, as
                    // setData supplies them.
                    val bean = adapter.data[position] as ProjectTrackingBean.MemoInfoBean
                    // Clearing first matters because the copy below can stop partway.
                    one = ""; two = ""; three = ""
                    try {
                        // Copies up to three content entries in order; a null or shorter list
                        // stops the copy there, and the caught exception leaves the remaining
                        // fields empty.
                        one = bean.content!![0]
                        two = bean.content!![1]
                        three = bean.content!![2]
                    } catch (e: Exception) {
                    }

                    startActivity<EditorNoteActivity>("type" to 1, "title" to bean.title,
                                                      "content" to "", "one" to one, "two" to two,
                                                      "three" to three, "aid" to aid, "memo_id" to bean.memo_id)
                }
            }
        }
    }

    override fun setData(info: ProjectTrackingBean) {
        with(info){
            article_info.apply {
                val tv_title = findViewById<TextView>(R.id.tv_title_1)
                // Inside apply, title resolves to article_info's title and goes into tv_title_1,
                // not the toolbar's tv_title.
                tv_title.text = title
            }
            // Replaces the whole list, so each reload shows exactly the latest memo_info.
            adapter.setNewData(memo_info)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent){
        // Code 4 refetches with the same aid. Every other code is ignored.
        if (messageEvent.code == 4) {
            mPresenter.getData(aid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Detaching the presenter here matches the attachView done at construction.
        mPresenter.detachView()
    }
}
