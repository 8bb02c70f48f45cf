/*
 * Runs a form for creating or editing an information post with a title, contact name, phone,
 * content, a two-level category and up to nine images. The "id" extra picks the mode: "0" starts
 * an empty form, and any other value is loaded through the presenter's getData and filled in by
 * setData. The two category pickers are built by the presenter callbacks setClassParent and
 * setClassChild. Picking a parent asks getClass for its children, which rebuilds the child picker.
 * On submit, the form is checked, any local images are uploaded to OSS first, and then
 * presenter.submit gets the image URLs joined by commas. The images list is read by the grid
 * adapter, the preview, the delete dialog and submit, so they all follow the same order.
 */
package com.dorromex.bnzbsy.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.bigkoo.pickerview.OptionsPickerView
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.AlbumAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.bean.ImageBean
import com.dorromex.bnzbsy.bean.MyInfoDetailsBean
import com.dorromex.bnzbsy.bean.ProvinceBean
import com.dorromex.bnzbsy.mvp.contract.MyInfoDetailsContract
import com.dorromex.bnzbsy.mvp.presenter.MyInfoDetailsPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.util.ToastUtils
import com.dorromex.bnzbsy.util.ossoperator.OSSOperUtils
import com.dorromex.bnzbsy.util.ossoperator.OssCallBack
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import kotlinx.android.synthetic.main.activity_my_info_details.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Implements the View side of MyInfoDetailsContract. The presenter is created and attached during
 * construction and detached in onDestroy.
 */
class MyInfoDetailsActivity : BaseActivity(), MyInfoDetailsContract.View {
    override fun start() {
    }

    /**
     * Each call replaces pvOptions1 with a new picker built from the given parent list.
     */
    override fun setClassParent(lists: List<HelpBean>) {
        initOptionPicker(lists)
    }

    /**
     * Rebuilds pvOptions2 from the last list passed in, so the child picker follows the parent
     * most recently sent to getClass.
     */
    override fun setClassChild(list: List<HelpBean>) {
        initOptionPicker2(list)
    }

    /**
     * Success callback from the presenter. It shows the message and posts a MessageEvent with code
     * 2 on the default EventBus so subscribers can react, then closes the screen.
     */
    override fun submit(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        var message = MessageEvent()
        message.code = 2
        EventBus.getDefault().post(message)
        finish()
        finish()
    }

    /**
     * Fills the form in edit mode. Storing both names and both ids lets submit's category checks
     * pass without opening the pickers again.
     */
    override fun setData(info: MyInfoDetailsBean) {
        et_name.setText(info.title)
        et_company.setText(info.link_man)
        et_phone.setText(info.phone)
        et_content.setText(info.content)
        bid_parent_name = info.bid_parent_name
        bid_name = info.bid_name
        bid = info.bid
        bid_parent_id = info.bid_parent_id
        tv_class_1.text = bid_parent_name
        tv_class_2.text = bid_name
        // Loads the children of the stored parent so the child picker is ready if the user wants
        // to change it.
        mPresenter.getClass(bid_parent_id)
        // Loaded photos are stored as they come. Entries starting with "http" are later sent
        // unchanged, with no upload.
        info.photo.forEach {
            val imageBean = ImageBean()
            imageBean.img_url = it
            images?.add(imageBean)
        }
        adapter?.bindList(images)
    }

    /**
     * Stays null until setClassChild runs, so tapping the second category before then does nothing
     * because of the safe call.
     */
    private var pvOptions2: OptionsPickerView<Any>? = null

    override fun initView() {
        // The value "0" means a new post; any other value is treated as an existing record's id.
        biuld_id = intent.getStringExtra("id")
        toolbar.setNavigationOnClickListener { finish() }
        if (biuld_id == "0") {
            tv_title.text = "发布信息"
        } else {
            tv_title.text = "信息详情"
            // In edit mode the labels get the same color a pick would give them, because their
            // values come from setData.
            tv_class_1.setTextColor(resources.getColor(R.color.color_33))
            tv_class_2.setTextColor(resources.getColor(R.color.color_33))
            // Only edit mode fetches an existing record.
            mPresenter.getData(biuld_id)
        }
        tv_class_1.onClick {
            // Closes the soft keyboard before the picker is shown.
            hideKeyboard()
            pvOptions1?.show()
        }
        tv_class_2.onClick {
            hideKeyboard()
            pvOptions2?.show()
        }
        btn_ok.onClick {
            //提交服务端
            if (et_name.text.toString().length == 0) {
                Toast.makeText(this@MyInfoDetailsActivity, "请输入信息标题", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (et_company.text.toString().length == 0) {
                Toast.makeText(this@MyInfoDetailsActivity, "请输入联系人姓名", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (et_phone.text.toString().length == 0) {
                Toast.makeText(this@MyInfoDetailsActivity, "请输入您的电话", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // The category checks test the stored names, not the label text, so values from
            // setData or from the pickers both count.
            if (bid_parent_name.length == 0) {
                Toast.makeText(this@MyInfoDetailsActivity, "请选择分类", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (bid_name.length == 0) {
                Toast.makeText(this@MyInfoDetailsActivity, "请选择次级分类", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (et_content.text.toString().length == 0) {
                Toast.makeText(this@MyInfoDetailsActivity, "请输入内容", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // At least one image is required. The grid's add tile is not part of images.
            if (images!!.isEmpty()) {
                Toast.makeText(this@MyInfoDetailsActivity, "请选择图片", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // These two lists run in parallel: the same index holds the remote object key and its
            // local file path.
            val newImagePath: MutableList<String> = ArrayList()
            val newFilePath: MutableList<String> = ArrayList()
            val userID = PreferenceUtils.getString("UserID")
            // Shallow copy taken before the loop swaps entries in place.
            val picked = ArrayList(images!!)
            for (i in 0 until images!!.size) {
                // The index is appended here and again in the key. For example, with millis 1000
                // and i = 2, time is "10002" and the key is "photo/<UserID>/100022.jpg".
                val time = System.currentTimeMillis().toString() + i
                // Entries not starting with "http" are taken as local paths, as added by
                // onActivityResult from compressPath.
                if (!images!![i].img_url.startsWith("http")) {
                    newImagePath.add("photo/" + userID + "/" + time + i + ".jpg")
                    newFilePath.add(images!![i].img_url)
                    val tmp = ImageBean()
                    tmp.img_url =
                        "http://oss-bucket.example/photo/" + userID + "/" + time + i + ".jpg"
                    // The local entry is swapped for its future remote URL at the same index, so
                    // the image order is kept. This happens before the upload starts, so onSuccess
                    // joins remote URLs only; a failed upload puts the picked entries back.
                    images!!.removeAt(i)
                    images!!.add(i, tmp)
                }
            }
            // The upload path runs only when at least one local file was found; otherwise the else
            // branch submits right away.
            if (newImagePath.size != 0) {
                // Stays visible until one of the upload callbacks dismisses it.
                progressDialog?.show()
                OSSOperUtils.newInstance(this@MyInfoDetailsActivity)
                    .putObjectMethod2(newImagePath, newFilePath, object : OssCallBack {
                        override fun onSuccess() {
                            // Both callbacks switch to the UI thread because they touch views and
                            // the images list.
                            runOnUiThread {
                                // Every URL gets a trailing comma, so two URLs a and b give
                                // "a,b,".
                                val sb = StringBuffer()
                                images!!.forEach {
                                    sb.append(it.img_url)
                                    sb.append(",")
                                }
                                mPresenter.submit(
                                    et_name.text.toString(),
                                    bid,
                                    et_company.text.toString(),
                                    et_phone.text.toString(),
                                    et_content.text.toString(),
                                    sb.toString(), biuld_id
                                )
                                // Dismissed right after submit is requested, not when the
                                // presenter replies.
                                progressDialog?.dismiss()
                            }
                        }

                        override fun onFailure() {
                            runOnUiThread {
                                images!!.clear()
                                images!!.addAll(picked)
                                progressDialog?.dismiss()
                                ToastUtils.showShort("保存失败")
                            }
                        }
                    })
            } else {
                // No local images, so the current URLs are joined the same way and submitted
                // without an upload.
                val sb = StringBuffer()
                images!!.forEach {
                    sb.append(it.img_url)
                    sb.append(",")
                }
                mPresenter.submit(
                    et_name.text.toString(),
                    bid,
                    et_company.text.toString(),
                    et_phone.text.toString(),
                    et_content.text.toString(),
                    sb.toString(), biuld_id
                )
            }
        }
        // Requests category data from the presenter each time initView runs.
        mPresenter.getClass_2()
    }

    override fun initData() {
        adapter = AlbumAdapter(this@MyInfoDetailsActivity, images)
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        // Each cell is a third of the screen width minus 32 px. For example, 1080 px gives 360 −
        // 32 = 328 px.
        adapter?.setWidth((width / 3).minus(32))
        mGridView.adapter = adapter
        // A position equal to the image count is the tile after the last image, used to add more.
        // The limit 9 − size lets someone with 4 images pick up to 5 more.
        mGridView.setOnItemClickListener { parent, view, position, id ->
            if (position == getDataSize()) {
                // 257 = request code handled in onActivityResult
                PictureSelector.create(this@MyInfoDetailsActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE).maxSelectNum(9 - (images!!.size))
                    .compress(true)
                    .forResult(257)
            } else {
                // Positions below the count map one-to-one to images, so the preview index matches
                // the tapped cell. Each image's URL or path is used for both the original and the
                // thumbnail.
                val tmpList: MutableList<ImageInfo> = ArrayList()
                for (i in 0 until images!!.size) {
                    val tmp = ImageInfo()
                    tmp.originUrl = images!![i].img_url
                    tmp.thumbnailUrl = images!![i].img_url
                    tmpList.add(tmp)
                }
                ImagePreview.getInstance().setContext(this@MyInfoDetailsActivity)
                    .setIndex(position) // 如果是从第3张图片开始看，索引从2开始
                    .setImageInfoList(tmpList)
                    .start()
            }
        }
        // The adapter's own item click is a delete request and is confirmed in a dialog first.
        adapter?.setOnItemClickListener(object : AlbumAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                CircleDialog.Builder(this@MyInfoDetailsActivity)
                    .setTitle("提示")
                    .setTextColor(Color.parseColor("#333333"))
                    .setText("确定删除吗？")
                    .setTextColor(Color.parseColor("#333333"))
                    .setPositive(
                        "删除",
                        View.OnClickListener {
                            // Removes the entry by its grid position and refreshes with
                            // notifyDataSetChanged rather than bindList.
                            images?.removeAt(position)
                            adapter?.notifyDataSetChanged()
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

    /**
     * Treats a null list as empty, so the add tile is at position 0.
     */
    private fun getDataSize(): Int {
        return if (images == null) 0 else images!!.size
    }

    var adapter: AlbumAdapter? = null
    /**
     * Holds the images in display and upload order, as local paths or remote URLs.
     */
    internal var images: MutableList<ImageBean>? = ArrayList()
    /**
     * Only RESULT_OK with request code 257 is handled; other results are ignored. Each picked file
     * is appended after the existing images.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                257 -> {
                    for (media in selectList) {
                        val imageBean = ImageBean()
                        // New local entries get auth_status "1" and id "0".
                        imageBean.auth_status = "1"
                        imageBean.img_url = media.compressPath
                        imageBean.id = "0"
                        images?.add(imageBean)
                    }
                    adapter?.bindList(images)
                }
            }
        }
    }

    private var pvOptions1: OptionsPickerView<Any>? = null
    /**
     * Wraps each class_name in a ProvinceBean with its index. The picker returns a position,
     * options1, which is looked up in the same captured lists.
     */
    private fun initOptionPicker(lists: List<HelpBean>) {//条件选择器初始化
        val options1Items: MutableList<Any> = ArrayList()
        for (i in 0 until lists.size) {
            options1Items.add(ProvinceBean(i, lists[i].class_name, "", ""))
        }
        pvOptions1 = OptionsPickerView.Builder(
            this
        )
        { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            // A different parent clears the child picked under the old one, so a new one must be picked.
            if (lists[options1].class_id != bid_parent_id) { bid_name = ""; bid = ""; tv_class_2.text = "" }
            bid_parent_name = lists[options1].class_name
            // Picking a parent reloads the child list through getClass.
            bid_parent_id = lists[options1].class_id
            tv_class_1.text = bid_parent_name
            tv_class_1.setTextColor(resources.getColor(R.color.color_33))
            // The answer comes back through setClassChild, which replaces pvOptions2.
            mPresenter.getClass(bid_parent_id)
        }.setTitleText("分类选择").setContentTextSize(20)
            .setDividerColor(Color.LTGRAY).setSelectOptions(0, 1)
            .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
            .setTitleColor(Color.LTGRAY).setCancelColor(resources.getColor(R.color.color_main))
            .setSubmitColor(resources.getColor(R.color.color_main))
            .setTextColorCenter(Color.BLACK)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setLabels("", "", "")
            .setBackgroundId(0x66000000).build()
        pvOptions1?.setPicker(options1Items)
    }

    /**
     * Picking a child sets bid, the category id that submit sends, together with the name that the
     * empty check tests.
     */
    private fun initOptionPicker2(lists: List<HelpBean>) {//条件选择器初始化
        val options1Items: MutableList<Any> = ArrayList()
        for (i in 0 until lists.size) {
            options1Items.add(ProvinceBean(i, lists[i].class_name, "", ""))
        }
        pvOptions2 = OptionsPickerView.Builder(
            this
        )
        { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            bid_name = lists[options1].class_name
            bid = lists[options1].class_id
            tv_class_2.text = bid_name
            tv_class_2.setTextColor(resources.getColor(R.color.color_33))
        }.setTitleText("分类选择").setContentTextSize(20)
            .setDividerColor(Color.LTGRAY).setSelectOptions(0, 1)
            .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
            .setTitleColor(Color.LTGRAY).setCancelColor(resources.getColor(R.color.color_main))
            .setSubmitColor(resources.getColor(R.color.color_main))
            .setTextColorCenter(Color.BLACK)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setLabels("", "", "")
            .setBackgroundId(0x66000000).build()
        pvOptions2?.setPicker(options1Items)
    }

    /**
     * An empty string means nothing has been chosen yet, and the checks in btn_ok block submit
     * while bid_parent_name or bid_name is empty.
     */
    var bid_name = ""
    var bid = ""
    var bid_parent_name = ""
    var bid_parent_id = ""

    /**
     * Lazy, but init reads it during construction, so it exists before initView or initData run.
     */
    val mPresenter by lazy { MyInfoDetailsPresenter(this) }
    /**
     * Detaches the view so later presenter callbacks are not sent to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Only shows the presenter's message; the images list is not changed here.
     */
    override fun delImg(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    }

    init {
        mPresenter.attachView(this)
    }

    /**
     * Defaults to "0" (new post) until initView reads the intent extra.
     */
    var biuld_id = "0"

    override fun layoutId(): Int = R.layout.activity_my_info_details

}
