/*
 * Screen that lists the people bound to a project and lets the user unbind them. The presenter
 * loads the list for a name filter through getData and hands the results back to setData, which
 * fills the adapter. Tapping an item opens a confirmation dialog, and confirming calls cancelBind
 * with that item's ids. When setBind is called, it shows the message, posts an EventBus event and
 * reloads the list with the same filter. The presenter is attached in init and detached in
 * onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.graphics.Color
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.PeopleJectAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.PeopleJectBean
import com.dorromex.bnzbsy.mvp.contract.PeopleJectContract
import com.dorromex.bnzbsy.mvp.presenter.PeopleJectPresenter
import com.dorromex.bnzbsy.util.MessageEvent

import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

class PeopleJectActivity : BaseActivity(),PeopleJectContract.View{

    val mPresenter by lazy { PeopleJectPresenter(this) }
    private val adapter by lazy { PeopleJectAdapter() }
    /**
     * Current search term, shared by the search button, the first load and the reload in setBind.
     */
    var name:String

    init {
        // Touching mPresenter here creates the lazy presenter and attaches this view during
        // construction, before any lifecycle callback can use it.
        mPresenter.attachView(this)
        name = ""
    }

    override fun layoutId()= R.layout.activity_people_ject

    override fun start() {

    }

    /**
     * Posts a MessageEvent with code 2 for other subscribers, then queries again with the last
     * search term so the list shows the change.
     */
    override fun setBind(info: String) {
        Toast.makeText(this,info,Toast.LENGTH_SHORT).show()
        var event = MessageEvent()
        event.code = 2
        EventBus.getDefault().post(event)
        mPresenter.getData(name)
    }

    override fun initView() {
        // Replaces the empty value set in init, so the first getData call below uses the name
        // passed in the intent.
        name = intent.getStringExtra("name")

        findViewById<TextView>(R.id.tv_title).text = "项目绑定管理"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(R.id.btn_search).onClick {
            // Input is trimmed, so whitespace-only text searches with an empty string.
            name = findViewById<EditText>(R.id.et_seach).text.toString().trim()
            mPresenter.getData(name)
        }

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        mPresenter.getData(name)
    }

    override fun initData() {
        // Ask for confirmation before unbinding the selected person
        adapter.setOnItemListener(object :PeopleJectAdapter.OnItemClickListener{
            override fun onItemClick(id: String, aid: String) {
                CircleDialog.Builder(this@PeopleJectActivity )
                        .setTitle("提示")
                        .setTextColor(Color.parseColor("#333333"))
                        .setText("是否将该人员进行解绑？")
                        .setTextColor(Color.parseColor("#333333"))
                        .setPositive("确定", View.OnClickListener {
                            // Runs only on the positive button, using the id and aid of the tapped
                            // item.
                            mPresenter.cancelBind(id,aid)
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
        })
    }

    override fun setData(lists: List<PeopleJectBean>) {
        adapter.setNewData(lists)
        // For an empty result, the adapter shows the emptyView inherited from BaseActivity.
        if (lists.isEmpty())
            adapter.emptyView = emptyView
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init so the presenter releases this view.
        mPresenter.detachView()
    }
}
