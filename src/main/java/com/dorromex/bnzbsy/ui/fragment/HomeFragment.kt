/*
 * Builds a home screen from server data: a rotating banner, a four-column category grid, a
 * horizontal item list switched between two classes, and a tabbed pager with one child fragment
 * per category. initView binds views, click handlers and adapters, and loadData adds listeners and
 * fires four presenter requests. The presenter answers through the View callbacks below, which
 * fill the adapters and set the shared fields id_1, id_2 and lists1. The field index decides which
 * of id_1 or id_2 the list, the "all" link and refresh events use. EventBus registration and
 * presenter attachment in initView are undone in onDestroy.
 */
package com.dorromex.bnzbsy.ui.fragment

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidkun.xtablayout.XTabLayout
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.HomeAdapter
import com.dorromex.bnzbsy.adapter.HomeNav2Adapter
import com.dorromex.bnzbsy.adapter.MyViewPagerAdapter
import com.dorromex.bnzbsy.base.BaseFragment
import com.dorromex.bnzbsy.bean.BannerListBean
import com.dorromex.bnzbsy.bean.BiuldDetailBean
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.bean.HelpBean
import com.dorromex.bnzbsy.mvp.contract.HomeContract
import com.dorromex.bnzbsy.mvp.presenter.HomePresenter
import com.dorromex.bnzbsy.ui.activity.ClassificationActivity
import com.dorromex.bnzbsy.ui.activity.ContactActivity
import com.dorromex.bnzbsy.ui.activity.DetailsActivity
import com.dorromex.bnzbsy.ui.activity.HomePeopleActivity
import com.dorromex.bnzbsy.ui.activity.InfoPayActivity
import com.dorromex.bnzbsy.ui.activity.LoginActivity
import com.dorromex.bnzbsy.ui.activity.SearchActivity
import com.dorromex.bnzbsy.ui.activity.WebActivity
import com.dorromex.bnzbsy.util.ImageViewHolder
import com.dorromex.bnzbsy.util.MessageEvent
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.view.CustomViewPager
import com.dorromex.bnzbsy.view.PersonalScrollView

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class HomeFragment:BaseFragment(),HomeContract.View {

    protected var emptyView2: View? = null
    var tabLayout: XTabLayout? = null
    var viewpager: CustomViewPager? = null
    /**
     * Built lazily with the host activity; attached in initView and detached in onDestroy, so
     * callbacks only reach this fragment between those two points.
     */
    private val mPresenter by lazy { HomePresenter(activity) }
    private val adapter by lazy { HomeAdapter() }
    private val adapterNav by lazy{HomeNav2Adapter()}
    var rl1: RelativeLayout?=null
    var rl2: RelativeLayout?=null
    var tv_all: TextView?=null
    var tv_all1: TextView?=null
    var tv1: TextView?=null
    var tv2: TextView?=null
    var tv1index: TextView?=null
    var tv2index: TextView?=null
    /**
     * 0 means the first class tab (id_1) is selected and 1 the second (id_2); rl1, rl2, tv_all,
     * refresh and onEvent all read or reset it.
     */
    var index = 0

    override fun getLayoutId() = R.layout.fragment_home
    override fun lazyLoad() {
    }

    override fun initView() {
        // The header bar starts invisible; the two scroll listeners then drive its alpha.
        ll_1.alpha = 0f
        // Needed so onEvent receives MessageEvent posts; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        mPresenter.attachView(this)
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,R.color.holo_green_light,R.color.holo_orange_light,R.color.holo_red_light)
        ll_search.onClick {
            startActivity<SearchActivity>()
        }
        tv1 = view?.findViewById<View>(R.id.tv1) as TextView
        tv2 = view?.findViewById<View>(R.id.tv2) as TextView
        tv_all = view?.findViewById<View>(R.id.tv_all) as TextView
        rl1 = view?.findViewById<View>(R.id.rl_1) as RelativeLayout
        rl2 = view?.findViewById<View>(R.id.rl_2) as RelativeLayout
        tv_all1 = view?.findViewById<View>(R.id.tv_all1) as TextView
        tv1index = view?.findViewById<View>(R.id.tv_1_index) as TextView
        tv2index = view?.findViewById<View>(R.id.tv_2_index) as TextView
        mCb = view?.findViewById<View>(R.id.mCb) as ConvenientBanner<String>
        mGr = view?.findViewById<View>(R.id.home_gv) as RecyclerView
        viewpager = view?.findViewById<View>(R.id.viewpager) as CustomViewPager
        tabLayout = view?.findViewById<View>(R.id.tabLayout) as XTabLayout
        // These lateinit lists must exist before getCategoryListSucceed2 fills them, so that
        // callback has to arrive after initView.
        fragmentList = ArrayList()
        titeList = ArrayList()
        mAdapter = MyViewPagerAdapter(childFragmentManager)
        viewpager?.adapter = mAdapter
        // Tabs follow the pager, so picking a tab changes the page and the reverse.
        tabLayout?.setupWithViewPager(viewpager)
        mGr?.layoutManager = GridLayoutManager(activity,4)
        mGr?.adapter = adapterNav
        tv_seach.onClick {
            if(PreferenceUtils.getBoolean("is_loging", false)){
                startActivity<SearchActivity>("id" to "")
            }else{
                startActivity<LoginActivity>()
            }
        }
        // lists1 and the pager pages are built from the same list in getCategoryListSucceed2, so
        // the current page number picks the matching category.
        tv_all1?.onClick {
            startActivity<ClassificationActivity>("article_cat_id" to lists1[viewpager?.currentItem!!].article_cat_id,"cat_name" to lists1[viewpager?.currentItem!!].cat_name)
        }
        // The selected class is always sent as class_id and the other as class_id2; with index 1
        // the two ids swap places.
        tv_all?.onClick {
            if(index == 0){
                startActivity<HomePeopleActivity>("type" to index,"class_id" to id_1,"class_id2" to id_2)
            }else{
                startActivity<HomePeopleActivity>("type" to index,"class_id" to id_2,"class_id2" to id_1)
            }
        }
        // Acts only when switching away from the second tab, so tapping the active tab sends no
        // second request.
        rl1?.onClick {
            if(index == 1){
                index = 0
                tv1?.setTextColor(resources.getColor(R.color.color_33))
                tv2?.setTextColor(resources.getColor(R.color.color_99))
                tv1index?.visibility = View.VISIBLE
                tv2index?.visibility = View.GONE
                mPresenter.getTaskList(id_1)
            }
        }
        rl2?.onClick {
            if(index == 0){
                index = 1
                tv1?.setTextColor(resources.getColor(R.color.color_99))
                tv2?.setTextColor(resources.getColor(R.color.color_33))
                tv1index?.visibility = View.GONE
                tv2index?.visibility = View.VISIBLE
                mPresenter.getTaskList(id_2)
            }
        }
        // Header, footer and empty view are enabled together.
        adapter.setHeaderFooterEmpty(true,true)//初始化头和空布局
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_home.layoutManager = manager
        rv_home.adapter = adapter
        // maxDistance is the scroll at which the header alpha reaches 1; for example 255 px gives
        // 255/510 = 0.5.
        mDistance=0
        maxDistance=510
        rv_home.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is negative when scrolling back, so the running total falls and the header
                // fades again.
                mDistance=mDistance+dy
                val scale = mDistance*1.0f/maxDistance

                ll_1.alpha = scale
            }
        })
    }

    /**
     * fee, title_1 and item_id hold the paid item last tapped; showDialog's button reads them when
     * it opens InfoPayActivity.
     */
    var fee:String = ""
    var title_1:String = ""
    var item_id:String = ""
    /**
     * Class ids from the first two bid-rank entries; they stay empty until
     * getBidRankTaskListSucceed runs.
     */
    var id_1:String = ""
    var id_2:String = ""
    private lateinit var fragmentList: MutableList<Fragment>
    private lateinit var titeList: MutableList<String>
    private var mAdapter: MyViewPagerAdapter? = null
    override fun loadData() {
        // A pull resets the tab view to the first class and asks again for all four data sets; the
        // three list callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            index = 0
            tv1?.setTextColor(resources.getColor(R.color.color_33))
            tv2?.setTextColor(resources.getColor(R.color.color_99))
            tv1index?.visibility = View.VISIBLE
            tv2index?.visibility = View.GONE
            mPresenter.getTaskCategoryList()
            mPresenter.getTaskCategoryList2()
            mPresenter.getBidRankTaskList()
            mPresenter.getBannerList()
        }
        // Free items (is_fee == 0) go straight to the contact screen. For paid items the dialog
        // opens first, and the fields are set right after it, before any button tap can read them.
        adapter.setOnItemChildClickListener { _, view, position ->
            val serbean = adapter.data[position]
            if(serbean.is_fee == 0){
                startActivity<ContactActivity>("link_man" to serbean.link_man,"phone" to serbean.phone,"title" to serbean.title,"add_time" to serbean.add_time)
            }else{
                showDialog(serbean.link_man,serbean.phone,serbean.title,serbean.add_time)
                fee = serbean.fee
                title_1 = serbean.title
                item_id = serbean.biuld_id
            }
        }
        adapter.setOnItemClickListener { _, view, position ->
            startActivity<DetailsActivity>("biuld_id" to adapter.data[position].biuld_id)
        }
        adapterNav.setOnItemClickListener { adapter, view, position ->
            startActivity<ClassificationActivity>("article_cat_id" to adapterNav.data[position].article_cat_id,"cat_name" to adapterNav.data[position].cat_name)
        }
        // On each page change the pager height is set for that page, and the "all" link is hidden
        // when that page's child fragment reports size 0.
        viewpager?.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                viewpager?.resetHeight(position)
                // The cast holds because getCategoryListSucceed2 only adds HomeChildFragment
                // pages.
                if((fragmentList[position] as HomeChildFragment).size == 0){
                    tv_all1?.visibility = View.GONE
                }else{
                    tv_all1?.visibility = View.VISIBLE
                }
            }
        })
        mDistance=0
        maxDistance=510
        // The scroll view reports a translucency and the header takes its inverse; 0.3 gives an
        // alpha of 0.7.
        mScrollView.setOnScrollViewListener(object : PersonalScrollView.OnScrollViewListener {
            override fun onTranslucent(alpha: Float) {
                ll_1.alpha = 1-alpha
            }

        })
        mPresenter.getTaskCategoryList()
        mPresenter.getTaskCategoryList2()
        mPresenter.getBidRankTaskList()
        mPresenter.getBannerList()
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun showDialog(link_man:String,phone:String,title:String,add_time:String) {
        val dialog: AlertDialog
        val view = LayoutInflater.from(activity).inflate(R.layout.item_class_dialog, null)
        val v_line = view.findViewById<ImageView>(R.id.v_line)
        val button = view.findViewById<Button>(R.id.button)
        dialog = AlertDialog.Builder(activity, R.style.dialogNoBg).create()
        dialog.setView(view)
        dialog.setCancelable(false)
        button.onClick {
            startActivity<InfoPayActivity>("fee" to fee,"title" to title_1,"item_id" to item_id,"link_man" to link_man,"phone" to phone,"title2" to title,"add_time" to add_time)
            dialog.dismiss()
        }
        v_line.onClick { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Shows the "all category" link when isShow is true and removes it from layout otherwise.
     */
    fun hidden(isShow:Boolean){
        if(isShow){
            tv_all1?.visibility = View.VISIBLE
        }else{
            tv_all1?.visibility = View.GONE
        }
    }
    var mCb: ConvenientBanner<String>?=null

    /**
     * Image URLs keep the order of lists, so a banner position indexes back into lists for its
     * title and jump_url. Pages turn every 3000 ms and loop.
     */
    override fun getBannerList(lists: List<BannerListBean>) {
        val list = arrayListOf<String>()
        lists.forEach {
            list.add(it.img_url)
        }
        mCb?.setPages(CBViewHolderCreator<Any> { ImageViewHolder() },list)?.setPageIndicator(intArrayOf(R.drawable.point_select, R.drawable.ponit_normal))?.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)?.startTurning(3000)?.setOnItemClickListener(object : OnItemClickListener{
        override fun onItemClick(position: Int) {
            startActivity<WebActivity>("title" to lists[position].title,"url" to lists[position].jump_url)
        }
    })?.setCanLoop(true)
    }

    override fun getTaskListSucceed(lists: List<BiuldDetailBean>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.setNewData(lists)
    }

    /**
     * Expects at least two entries: the first two fill the tab labels and ids. It then loads the
     * first class's tasks, which matches index 0.
     */
    override fun getBidRankTaskListSucceed(lists: List<HelpBean>) {
        swipeRefreshLayout.isRefreshing = false
        tv1?.text = lists[0].class_name
        tv2?.text = lists[1].class_name
        id_1 = lists[0].class_id
        id_2 = lists[1].class_id
        mPresenter.getTaskList(id_1)
    }

    override fun getCategoryListSucceed(lists: List<Focus2Bean>) {
        swipeRefreshLayout.isRefreshing = false
        adapterNav.setNewData(lists)
    }
    var lists1: MutableList<Focus2Bean> = ArrayList()
    /**
     * Rebuilds all pages from scratch: one HomeChildFragment per category, each given its
     * article_cat_id in a Bundle, with titles kept index-aligned.
     */
    override fun getCategoryListSucceed2(lists: List<Focus2Bean>) {
        titeList.clear()
        lists1.clear()
        fragmentList.clear()
        lists1 = lists as MutableList<Focus2Bean>
        for (i in 0 until lists.size){
            titeList.add(lists[i].cat_name)
            var bundle = Bundle()
            bundle.putString("article_cat_id",lists[i].article_cat_id)
            var fragment = HomeChildFragment()
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        // The limit equals the page count, so every page stays loaded; for example 5 categories
        // give a limit of 5.
        viewpager?.offscreenPageLimit = lists.size
        mAdapter?.bind(fragmentList, titeList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.code) {
            3 -> {
                if(index==1){
                    mPresenter.getTaskList(id_2)
                }else{
                    mPresenter.getTaskList(id_1)
                }

            }
        }
    }
    /**
     * Shared by the rv_home scroll listener; both are set again in initView and loadData.
     */
    private var mDistance: Int = 0
    private var maxDistance: Int = 0
    /**
     * Unregistering here stops events reaching a destroyed fragment, and detaching stops presenter
     * callbacks to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()
    }
    /**
     * The category grid, given four columns and adapterNav in initView.
     */
    var mGr:RecyclerView?=null

}
