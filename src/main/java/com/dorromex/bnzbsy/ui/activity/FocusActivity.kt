/*
 * Shows two three-column grids built from the presenter's Focus2Bean list: items with is_attention
 * equal to 1 go to adapter1 and all others to adapter2. Confirming removal of an item in the first
 * grid stores its position in index and asks the presenter to delete it; the delMyBiuldClass
 * callback then moves that item into the second grid without reloading. Items in the second grid
 * toggle a checked flag, and btn_1 sends the checked ids to saveData, whose callback reloads
 * everything through getData.
 */
package com.dorromex.bnzbsy.ui.activity

import android.graphics.Color
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import android.widget.Toast
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.Focus2Adapter
import com.dorromex.bnzbsy.adapter.FocusAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.mvp.contract.FocusContract
import com.dorromex.bnzbsy.mvp.presenter.FocusPresenter
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams
import org.jetbrains.anko.sdk25.coroutines.onClick

class FocusActivity : BaseActivity(),FocusContract.View{
    /**
     * Relies on index having been set in the dialog's confirm handler before the presenter call,
     * so the moved row is the one the user confirmed.
     */
    override fun delMyBiuldClass(info: String) {
        val toast = Toast.makeText(this,info,Toast.LENGTH_SHORT)
        toast.show()
        // The item is copied into adapter2 before removeAt, because after removal the same
        // position would point at the next item.
        adapter2.data.add(adapter1.data[index])
        adapter1.data.removeAt(index)
        adapter1.notifyDataSetChanged()
        adapter2.notifyDataSetChanged()
    }

    override fun saveData(info: String) {
        val toast = Toast.makeText(this,info,Toast.LENGTH_SHORT)
        toast.show()
        mPresenter.getData()
    }

    override fun initView() {
        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.text = "关注领域"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_1).layoutManager = GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.rv_1).adapter = adapter1
        findViewById<RecyclerView>(R.id.rv_2).layoutManager = GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.rv_2).adapter = adapter2
        findViewById<AppCompatButton>(R.id.btn_1).onClick {
            val buffer = StringBuffer()
            // Each checked id is followed by a comma, so ids 3 and 7 give "3,7," with a trailing
            // comma.
            for(bean in adapter2.data) {
                if(bean.isIschecked){
                    buffer.append(bean.article_cat_id)
                    buffer.append(",")
                }
            }
            // An empty buffer means no item in the second grid is checked, so nothing is sent.
            if(buffer.isEmpty())
                Toast.makeText(this@FocusActivity,"请选择关注领域",Toast.LENGTH_SHORT).show()
            else
                mPresenter.saveData(buffer.toString())
        }
        mPresenter.getData()
    }
    /**
     * Shared between the confirm handler and delMyBiuldClass; it holds only the most recently
     * confirmed position.
     */
    var index = 0

    internal val mPresenter by lazy { FocusPresenter(this) }
    internal val adapter1 by lazy { FocusAdapter() }
    private val adapter2 by lazy { Focus2Adapter() }

    /**
     * Touching mPresenter here creates the lazy presenter while the activity object is being
     * constructed and attaches this view to it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
        adapter1.setOnItemChildClickListener { adapter, view, i ->
            if(view.id == R.id.iv_1)
                CircleDialog.Builder(this)
                        .setTitle("提示")
                        .setTextColor(Color.parseColor("#333333"))
                        .setText("是否取消关注该领域？")
                        .setTextColor(Color.parseColor("#333333"))
                        .setPositive("确定",  {
                            index = i
                            mPresenter.delMyBiuldClass(adapter1.data[i].article_cat_id)
                        }).configPositive(object : ConfigButton(){
                            override fun onConfig(params: ButtonParams) {
                                params.textColor = Color.parseColor("#FF002B")
                            }
                        })
                        .setNegative("取消", null).configNegative(object : ConfigButton(){
                    override fun onConfig(params: ButtonParams) {
                        params.textColor = Color.parseColor("#666666")
                    }
                }).show()
        }
        // Flips the tapped item's checked flag and redraws the whole second grid.
        adapter2.setOnItemClickListener { adapter, view, i ->
            adapter2.data[i].isIschecked = !adapter2.data[i].isIschecked
            adapter2.notifyDataSetChanged()
        }
    }
    /**
     * For input attention flags 1, 0, 1, the first and third beans go to adapter1 and the second
     * to adapter2, keeping input order.
     */
    override fun setData(info: List<Focus2Bean>) {
        val list = ArrayList<Focus2Bean>()
        val list1 = ArrayList<Focus2Bean>()
        for(bean in info){
            if(bean.is_attention == 1)
                list.add(bean)
            else
                list1.add(bean)
        }
        adapter1.setNewData(list)
        adapter2.setNewData(list1)
    }

    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_focus
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view after the base teardown.
        mPresenter.detachView()
    }
}
