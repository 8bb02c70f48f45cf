/*
 * Shows the details of one item whose id comes from the intent extra "biuld_id". initView
 * registers with EventBus, wires the click handlers and asks the presenter for data. The presenter
 * answers through setData, which fills the views and stores the contact fields that the handlers
 * read later. The message button opens ContactActivity directly when is_fee is 0 and otherwise
 * opens a dialog that leads to InfoPayActivity.
 */
package com.dorromex.bnzbsy.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.Html
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.DetailsBean
import com.dorromex.bnzbsy.mvp.contract.DetailsContract
import com.dorromex.bnzbsy.mvp.presenter.DetailsPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import kotlinx.android.synthetic.main.activity_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class DetailsActivity : BaseActivity(), DetailsContract.View {
    private val mPresenter: DetailsPresenter by lazy { DetailsPresenter(this) }

    /**
     * Reading mPresenter here builds the lazy presenter while the activity is constructed, so it
     * is attached before initView calls getData.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * Starts at 1, so a tap on the message button before setData arrives takes the dialog path.
     */
    var is_fee = 1
    var data: MutableList<String> = arrayListOf()
    /**
     * Stays empty until setData runs, so an early tap on tv_contact dials "tel:" with no number.
     */
    var phoneNumber =""
    var biuld_id=""
    var title_1=""
    var add_time=""
    var link_man=""
    var fee=""
    override fun setData(info: DetailsBean) {
        phoneNumber = info.phone
        title_1=info.title
        tv_title_1.text = title_1
        add_time=info.add_time
        link_man=info.link_man
        fee=info.fee
        tv_time.text = add_time
        tv_contact.text = Html.fromHtml(info.content)
        is_fee=info.is_fee
        layout_nine_grid.setIsShowAll(false)
        layout_nine_grid.setSpacing(5f);// 设置图片间距
        if (layout_nine_grid != null) {
            layout_nine_grid.setUrlList(info.photo)
        }
    }

    override fun start() {
    }


    override fun layoutId(): Int = R.layout.activity_details

    override fun initView() {
        EventBus.getDefault().register(this)
        tv_title.text = "详情"
        biuld_id = intent.getStringExtra("biuld_id")
        toolbar.setNavigationOnClickListener {
            finish()
        }
        tv_contact.onClick {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            startActivity(intent)
        }
        tv_messate.onClick {
            // Only the value 0 skips the dialog; any other is_fee value goes through showDialog.
            if (is_fee == 0) {
                startActivity<ContactActivity>("link_man" to link_man,"phone" to phoneNumber,"title" to title_1 ,"add_time" to add_time)
            } else {
                showDialog(link_man,phoneNumber,title_1 ,add_time)
            }
        }
        mPresenter.getData(biuld_id)

    }


    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun showDialog(link_man:String,phone:String,title:String,add_time:String) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_class_dialog, null)
        val imageView = view.findViewById<ImageView>(R.id.v_line)
        val button = view.findViewById<Button>(R.id.button)
        val dialog = AlertDialog.Builder(this, R.style.dialogNoBg).create()
        dialog.setView(view)
        // Back presses and outside taps do not close the dialog; only the button or imageView
        // dismiss it.
        dialog.setCancelable(false)
        button.onClick {
            // Both "title" and "title2" end up as title_1, because the caller passes title_1 as
            // the title parameter.
            startActivity<InfoPayActivity>("fee" to fee,"title" to title_1,"item_id" to biuld_id,"link_man" to link_man,"phone" to phone,"title2" to title ,"add_time" to add_time )
            dialog.dismiss()
        }
        imageView.onClick {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only code 3 triggers a reload, which uses the id taken from the intent.
        if (messageEvent.code == 3){
            mPresenter.getData(biuld_id)
        }
    }
}
