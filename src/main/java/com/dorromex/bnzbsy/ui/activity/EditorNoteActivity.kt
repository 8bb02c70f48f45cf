/*
 * Lets the user write a note titled in et_1 and tag it with one keyword from each of three
 * three-column grids, then sends the text and tags to the presenter. The intent extra type picks
 * the mode: 0 adds a note, and any other value edits one, prefilling the title and the three
 * preselected keywords from the intent. Keyword lists come back through setMemoKeyword. A finished
 * save comes back through addmemo, which shows a toast, posts a MessageEvent on EventBus and
 * closes the screen. The presenter is attached during construction and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.EditorNoteAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.MemoKeywordBean
import com.dorromex.bnzbsy.mvp.contract.EditorNoteContract
import com.dorromex.bnzbsy.mvp.presenter.EditorNotePresenter
import com.dorromex.bnzbsy.util.MessageEvent

import kotlinx.android.synthetic.main.activity_editor_note.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

class EditorNoteActivity :BaseActivity(), EditorNoteContract.View{

    private val mPresenter by lazy { EditorNotePresenter(this) }
    private val adapter1 by lazy { EditorNoteAdapter()}
    private val adapter2 by lazy { EditorNoteAdapter()}
    private val adapter3 by lazy { EditorNoteAdapter()}
    /**
     * 0 means add and any other value means edit; it is forwarded unchanged to saveMemo.
     */
    var type = 0
    var title = ""
    var one = ""
    var two = ""
    var three = ""
    var aid = ""
    /**
     * Stays empty in add mode but is still sent to saveMemo.
     */
    var memo_id = ""
    /**
     * Runs at construction, so the lazy presenter is created and attached before any view callback
     * runs.
     */
    init {
        mPresenter.attachView(this)
    }
    override fun addmemo(info: String) {
        toast(info)
        val event = MessageEvent()
        // Only the code is set on this event.
        event.code = 4
        EventBus.getDefault().post(event)
        finish()
    }

    override fun setData(info: String) {

    }

    override fun initView() {

        toolbar.setNavigationOnClickListener {
            hideKeyboard()
            finish()
        }
        type = intent.getIntExtra("type",0)
        aid = intent.getStringExtra("aid")
        if (type==0){
            tv_title.text = "添加笔记"
        }else{
            tv_title.text = "编辑笔记"
            title = intent.getStringExtra("title")
            one = intent.getStringExtra("one")
            two = intent.getStringExtra("two")
            three = intent.getStringExtra("three")
            memo_id = intent.getStringExtra("memo_id")
            et_1.setText(title)
            // Sets the counter for the prefilled title; a 12-character title shows 12/100.
            tv_1.text = et_1.text.toString().length.toString()+"/100"
        }

        btn_save.onClick {
            // Unselected keyword groups fall back to default labels
            val buffer = StringBuffer()
            // The three parts are always joined by commas in group order. For example, if only
            // group two has X selected, the result is the first fixed label, then X, then the
            // third fixed label.
            if (adapter1.selectedKeyword.length==0){
                buffer.append("待定")
            }else{
                buffer.append(adapter1.selectedKeyword)
            }
            if (adapter2.selectedKeyword.length==0){
                buffer.append(",").append("未知")
            }else{
                buffer.append(",").append(adapter2.selectedKeyword)
            }
            if (adapter3.selectedKeyword.length==0){
                buffer.append(",").append("不确定")
            }else{
                buffer.append(",").append( adapter3.selectedKeyword)
            }
            // Passing type and memo_id as well as the text lets the presenter tell an add from an
            // edit.
            mPresenter.saveMemo(aid,buffer.toString(),et_1.text.toString(),type,memo_id)
        }

        rv_1.layoutManager = GridLayoutManager(this,3)
        rv_2.layoutManager = GridLayoutManager(this,3)
        rv_3.layoutManager = GridLayoutManager(this,3)
        rv_1.adapter = adapter1
        rv_2.adapter = adapter2
        rv_3.adapter = adapter3
        // The keyword lists arrive later in setMemoKeyword, which also applies the preselection.
        mPresenter.getMemoKeyword()
    }

    override fun setMemoKeyword(info: MemoKeywordBean) {
        // Groups one, two and three fill rv_1, rv_2 and rv_3, matching their order in the saved
        // string.
        adapter1.setNewData(info.one)
        adapter2.setNewData(info.two)
        adapter3.setNewData(info.three)
        // The fields from the intent preselect each group's keyword. In add mode they stay empty,
        // so the save fallbacks apply.
        adapter1.selectedKeyword = one
        adapter2.selectedKeyword = two
        adapter3.selectedKeyword = three
    }

    override fun initData() {

        // The clicked item becomes the group's single selection, replacing any earlier one.
        adapter1.setOnItemClickListener { _, _, position ->
            adapter1.selectedKeyword = adapter1.data[position]
        }
        adapter2.setOnItemClickListener { _, _, position ->
            adapter2.selectedKeyword = adapter2.data[position]
        }
        adapter3.setOnItemClickListener { _, _, position ->
            adapter3.selectedKeyword = adapter3.data[position]
        }

        et_1.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter reads the whole field, not just the change, so typing a fourth
                // character shows 4/100.
                tv_1.text = et_1.text.toString().length.toString()+"/100"
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init.
        mPresenter.detachView()
    }

    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_editor_note
    }
}
