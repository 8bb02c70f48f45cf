/*
 * Shows the members already bound to the record named by the "aid" extra, and lets the user pick
 * another member from a drop-down popup to bind. initView reads aid, wires the toolbar, the bind
 * button and the popup, then asks the presenter for data. setData fills both the bound list and
 * the popup's list of all members from one BindPeopleBean. Choosing a popup row stores people_id
 * and name, which the button sends through addBind, and setBind then reacts by result code. The
 * activity listens on EventBus from initView until onDestroy, and a MessageEvent with code 2
 * reloads the data.
 */
package com.dorromex.bnzbsy.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.example.zhouwei.library.CustomPopWindow
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.BindePeopleAdapter
import com.dorromex.bnzbsy.adapter.PeopleAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.BindPeopleBean
import com.dorromex.bnzbsy.mvp.contract.BindePeopleContract
import com.dorromex.bnzbsy.mvp.presenter.BindePeoplePresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import kotlinx.android.synthetic.main.activity_binde_people.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class BindePeopleActivity : BaseActivity(),BindePeopleContract.View {

    private val mPresenter:BindePeoplePresenter by lazy { BindePeoplePresenter(this) }
    private val adapter:BindePeopleAdapter by lazy { BindePeopleAdapter() }
    /**
     * init runs during construction, so the lazy presenter is created here, before initView, and
     * attachView gets the same activity that was passed to its constructor.
     */
    init {
        mPresenter.attachView(this)
    }
    private val adapterClass: PeopleAdapter by lazy { PeopleAdapter() }
    var rv_class:RecyclerView?=null
    var viewClass: View?=null
    /**
     * aid is set from the intent in initView and reused for every getData call.
     */
    var aid: String = ""
    /**
     * people_id stays empty until a popup row is chosen, and the button checks its length, so an
     * empty id shows a toast instead of calling addBind.
     */
    var people_id=""
    internal var mPopClass: CustomPopWindow? = null
    var name=""

    override fun initView() {
        EventBus.getDefault().register(this)
        aid = intent.getStringExtra("aid")

       tv_title.setText("绑定人员")

        toolbar.setNavigationOnClickListener{
            finish()
        }
        btn_search.onClick{
            if(people_id.length==0){
                toast("请选择人员")
            }else{
                mPresenter.addBind(aid,people_id)
            }
        }
        tv_seach.onClick{
            showClassPop()
        }

        rv.layoutManager=LinearLayoutManager(this)
        rv.adapter=adapter

        initPopView()

        mPresenter.getData(aid)

    }

    override fun initData() {
        // Only taps on the tv_binde child react, passing that row's name as the "name" extra to
        // PeopleJectActivity.
        adapter.setOnItemChildClickListener{_, view, position ->
            when(view.id){
                R.id.tv_binde->{
                    startActivity<PeopleJectActivity>("name" to adapter.data.get(position).name)

                }
            }
        }


    }

    override fun setData(info: BindPeopleBean) {
        adapter.setNewData(info.band_member)
        // all_member feeds the popup adapter, so the popup's choices are replaced each time the
        // data is reloaded.
        adapterClass.setNewData(info.all_member)






    }

    /**
     * is_bind 1 shows the message and reloads the lists, 2 only shows the message, and 3 opens a
     * dialog whose positive button opens PeopleJectActivity with the name last chosen in the
     * popup. Any other value does nothing.
     */
    override fun setBind(is_bind: Int,info: String) {
        if(is_bind==1){
            toast(info)
                    mPresenter.getData(aid)



        }else if (is_bind==2){
            toast(info)
        }else if(is_bind==3){
            CircleDialog.Builder(this)
                    .setTitle("提示")
                    .setTextColor(Color.parseColor("#333333"))
                    .setText(info)
                    .setTextColor(Color.parseColor("#333333"))
                    .setPositive("去解绑", View.OnClickListener {
                        startActivity<PeopleJectActivity>("name" to name)
                    }).configPositive(object : ConfigButton() {
                        override fun onConfig(params: ButtonParams) {
                            params.textColor=Color.parseColor("#FF002B")
                        }
                    })
                    .setNegative("取消", null).configNegative(object : ConfigButton() {
                        override fun onConfig(params: ButtonParams) {
                            params.textColor=Color.parseColor("#666666")
                        }
                    })
                    .show()
        }

    }
    override fun setNotBind(info: String) {
        toast(info)

    }
    /**
     * The popup view and its RecyclerView are built once here and reused by every showClassPop, so
     * the list always shows adapterClass.
     */
    fun initPopView() {
        viewClass = View.inflate(this, R.layout.pop_view_class, null)

        rv_class = viewClass?.findViewById<RecyclerView>(R.id.rv_class)
        rv_class?.layoutManager=LinearLayoutManager(this)
        rv_class?.adapter=adapterClass
        // A chosen row's name goes into tv_seach, and its member_id and name are kept for the bind
        // request and the unbind dialog. The popup is then closed if one has been shown.
        adapterClass.setOnItemClickListener{adapter, view, position ->
         tv_seach.setText(adapterClass.data.get(position).name)
            people_id=adapterClass.data.get(position).member_id
            name=adapterClass.data.get(position).name


            if (mPopClass != null) {
                mPopClass!!.dissmiss()
            }
        }

    }
    /**
     * Each call builds a new window around the same viewClass and stores it in mPopClass so that
     * the item listener can close it.
     */
    fun showClassPop() {
        mPopClass = CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewClass)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(PopupWindow.OnDismissListener {

                }).create()
                .showAsDropDown(tv_seach, Gravity.BOTTOM, 0)


    }

    override fun start() {

    }
    override fun layoutId(): Int = R.layout.activity_binde_people


    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only code 2 triggers a reload, and other codes are ignored.
        if (messageEvent.code == 2) {
            mPresenter.getData(aid)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register call in initView, and detachView ends the
        // presenter's link to this view.
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()
    }
}
