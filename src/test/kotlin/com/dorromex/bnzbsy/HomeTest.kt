/*
 * Holds list and navigation helpers (RowKit) that ArticleTest also uses, plus tests for the home
 * screen and the screens reached from it. RowKit waits for rows and reads column texts. It also
 * pops the next started activity and checks it, runs the shared free-versus-paid gate check, and
 * queries the backend for info titles, collections and a user's own published item. HomeTest
 * launches MainActivity, finds its HomeFragment, and drives the banner, category grid, tabbed
 * child lists and info groups. It then follows into the people list, details, contact and info
 * payment screens. The paid payment path swaps a static field of PayTask by reflection and
 * restores it in a finally block.
 */
package com.dorromex.bnzbsy

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.dorromex.bnzbsy.adapter.HomeAdapter
import com.dorromex.bnzbsy.adapter.HomePeopleAdapter
import com.dorromex.bnzbsy.ui.activity.BuyMemberActivity
import com.dorromex.bnzbsy.ui.activity.ClassificationActivity
import com.dorromex.bnzbsy.ui.activity.ContactActivity
import com.dorromex.bnzbsy.ui.activity.DetailsActivity
import com.dorromex.bnzbsy.ui.activity.HomePeopleActivity
import com.dorromex.bnzbsy.ui.activity.InfoPayActivity
import com.dorromex.bnzbsy.ui.activity.MainActivity
import com.dorromex.bnzbsy.ui.activity.ProjectDetailsActivity
import com.dorromex.bnzbsy.ui.activity.SearchActivity
import com.dorromex.bnzbsy.ui.activity.WebActivity
import com.dorromex.bnzbsy.ui.fragment.FindFragment
import com.dorromex.bnzbsy.ui.fragment.HomeChildFragment
import com.dorromex.bnzbsy.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Lists and screens as the user meets them: rows once loaded, a row scrolled into view, the next screen. */
object RowKit {
    /**
     * Polls for up to 10 s until the adapter reports at least n rows. It returns quietly on
     * timeout, leaving the caller's assertions to catch a shortfall.
     */
    fun waitRows(rv: RecyclerView, n: Int = 1) = Drive.settle(10000) { (rv.adapter?.itemCount ?: 0) >= n }

    /**
     * Returns one text per adapter position, from 0 to itemCount - 1, in order.
     */
    fun texts(rv: RecyclerView, id: Int) = (0 until rv.adapter!!.itemCount).map { Ui.text(Ui.row(rv, it), id) }

    /** The next screen the app started (from any activity), checked to be cls. */
    fun next(cls: Class<*>): Intent {
        // nextStartedActivity removes the intent it returns. Each started screen can therefore be
        // checked only once, and the next call sees the following start or null.
        val intent = shadowOf(Ui.app()).nextStartedActivity
        // A missing start fails here, comparing cls.name with null, before the returned intent is
        // used.
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    /** Taps the button of the app's latest gate dialog (item_class_dialog). */
    fun dialogButton(): TextView = ShadowDialog.getLatestDialog().findViewById(R.id.button)

    /** Row 0 (free) opens its project; row 1 (paid) only shows the gate dialog, whose button leads to membership. */
    fun freeOpensAndPaidGoesToMembership(rv: RecyclerView, gate: String) {
        Ui.row(rv, 0).performClick()
        // Row 0 is article 101, and a tap opens it directly.
        assertEquals("101", next(ProjectDetailsActivity::class.java).getStringExtra("aid"))
        Ui.row(rv, 1).performClick()
        // The paid row starts nothing. It only shows the gate dialog.
        assertNull(shadowOf(Ui.app()).nextStartedActivity)
        // The dialog's tv_contact carries the gate text, which differs between screens.
        assertEquals(gate, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_contact).text.toString())
        dialogButton().performClick()
        next(BuyMemberActivity::class.java)
    }

    /**
     * Returns only the titles of a class's info items, in backend order, for comparing with what a
     * list shows.
     */
    fun infoTitles(cls: String) = Api.post("Biuld/getBiuld", "class_id" to cls).getJSONArray("data").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("title") } }

    /** A fresh user who has published one info item (人员/一级建造师); its own items cost it nothing. */
    fun publisher() = Api.newUser().also {
        // Publishes one item under bid 11 with the user's own phone. The phone in the title keeps
        // each user's item distinct.
        Api.post("Biuld/addBiuld", "token" to it.token, "title" to "本人发布" + it.phone, "bid" to 11,
                "link_man" to "本人", "phone" to it.phone, "content" to "")
    }

    /**
     * The user's collection array as the backend holds it. Tests read its length and entry 0's
     * item_id.
     */
    fun collected(user: Api.User) = Api.post("Collect/getMyCollect", "token" to user.token).getJSONArray("data")
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Signs in, launches MainActivity, and waits up to 2 s for HomeFragment. It returns once
     * rv_home has its first row.
     */
    private fun home(user: Api.User = Api.newUser()): HomeFragment {
        Api.signIn(user)
        val main = Drive.launch(MainActivity::class.java).get()
        Drive.settle(2000) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        // Throws if HomeFragment never appeared during the wait.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        RowKit.waitRows(home.view!!.findViewById(R.id.rv_home))
        return home
    }

    private fun child(home: HomeFragment, cat: String): RecyclerView {
        // Re-read on every poll, because the child fragment for cat, or its view, may not exist
        // yet. Fragments are matched by article_cat_id.
        val page = { home.childFragmentManager.fragments.filterIsInstance<HomeChildFragment>().firstOrNull { it.article_cat_id == cat } }
        Drive.settle(5000) { page()?.view != null }
        val rv = page()!!.view!!.findViewById<RecyclerView>(R.id.rv)
        RowKit.waitRows(rv)
        return rv
    }

    @Test
    fun bannerPagesShownAndTapOpensWebPage() {
        val home = home()
        // The banner widget's first child is the ViewPager, so this test depends on that layout.
        val pager = home.view!!.findViewById<ViewGroup>(R.id.mCb).getChildAt(0) as ViewPager
        val banners = Api.post("banner/getBannerList").getJSONArray("data")
        Drive.settle(3000) { pager.childCount > 0 }
        // The pager holds one page per banner returned by the backend.
        assertEquals(banners.length(), pager.adapter!!.count)
        pager.getChildAt(0).performClick()
        val web = RowKit.next(WebActivity::class.java)
        // The opened page must match the title and jump_url pair of some banner. Every banner is
        // checked, since pager child 0 is not necessarily adapter position 0.
        assertTrue((0 until banners.length()).map { banners.getJSONObject(it) }
                .any { it.getString("title") == web.getStringExtra("title") && it.getString("jump_url") == web.getStringExtra("url") })
    }

    @Test
    fun categoryGridAndLinksOpenTheirScreens() {
        val home = home()
        val grid = home.view!!.findViewById<RecyclerView>(R.id.home_gv)
        RowKit.waitRows(grid)
        // The grid lists the 7 categories in order. Position 1 is category id "2", as the next
        // intent shows.
        assertEquals(listOf("房建工程", "市政工程", "水利工程", "交通工程", "园林绿化", "装饰装修", "电力工程"), RowKit.texts(grid, R.id.items_textView1))
        Ui.row(grid, 1).performClick()
        var intent = RowKit.next(ClassificationActivity::class.java)
        assertEquals("2", intent.getStringExtra("article_cat_id"))
        assertEquals("市政工程", intent.getStringExtra("cat_name"))
        // Waits for the first tab's list before tv_all1 is tapped. tv_all1 opens category "1".
        child(home, "1")
        home.view!!.findViewById<View>(R.id.tv_all1).performClick()
        intent = RowKit.next(ClassificationActivity::class.java)
        assertEquals("1", intent.getStringExtra("article_cat_id"))
        // Both the search bar and tv_seach start SearchActivity. Each RowKit.next consumes its own
        // start.
        home.view!!.findViewById<View>(R.id.ll_search).performClick()
        RowKit.next(SearchActivity::class.java)
        home.view!!.findViewById<View>(R.id.tv_seach).performClick()
        RowKit.next(SearchActivity::class.java)
    }

    @Test
    fun categoryTabsShowEachCategorysArticles() {
        val home = home()
        val pager = home.view!!.findViewById<ViewPager>(R.id.viewpager)
        // The tab pager gets one page per category, 7 in all, the same count as the grid.
        Drive.settle(5000) { (pager.adapter?.count ?: 0) == 7 }
        assertEquals("房建工程", pager.adapter!!.getPageTitle(0).toString())
        // The first tab shows a full first page of 10 rows.
        assertEquals(10, child(home, "1").adapter!!.itemCount)
        // Selecting page 1 brings up the child fragment for category "2", which child() then waits
        // for.
        pager.currentItem = 1
        val second = child(home, "2")
        assertEquals(listOf("滨河大道道路提升改造工程招标", "城区雨污分流改造工程施工招标"), RowKit.texts(second, R.id.tv_tit))
    }

    @Test
    fun infoGroupsSwitchAndOpenDetailAndMore() {
        val v = home().view!!
        val rv = v.findViewById<RecyclerView>(R.id.rv_home)
        assertEquals("人员", v.findViewById<TextView>(R.id.tv1).text.toString())
        assertEquals("资质", v.findViewById<TextView>(R.id.tv2).text.toString())
        // On load the list shows group 1's items, in the same order the backend returns them.
        assertEquals(RowKit.infoTitles("1"), RowKit.texts(rv, R.id.tv_tip))
        Ui.row(rv, 0).performClick()
        // A row tap opens DetailsActivity with that row's biuld_id.
        assertEquals((rv.adapter as HomeAdapter).data[0].biuld_id, RowKit.next(DetailsActivity::class.java).getStringExtra("biuld_id"))
        v.findViewById<View>(R.id.rl_2).performClick()
        // Tapping rl_2 switches to group 2. The switch is done when the adapter's titles equal the
        // backend's list for class 2.
        Drive.settle(5000) { (rv.adapter as HomeAdapter).data.map { it.title } == RowKit.infoTitles("2") }
        assertEquals(RowKit.infoTitles("2"), RowKit.texts(rv, R.id.tv_tip))
        v.findViewById<View>(R.id.tv_all).performClick()
        val more = RowKit.next(HomePeopleActivity::class.java)
        // The "more" screen gets type 1, class_id "2" for the selected group, and class_id2 "1".
        assertEquals(1, more.getIntExtra("type", -1))
        assertEquals("2", more.getStringExtra("class_id"))
        assertEquals("1", more.getStringExtra("class_id2"))
    }

    @Test
    fun infoContactIsFreeOrGoesThroughPayDialog() {
        // A publisher user ensures the list can hold a free item. first() throws unless both a
        // free row (is_fee 0) and a paid row (is_fee 1) are present.
        val rv = home(RowKit.publisher()).view!!.findViewById<RecyclerView>(R.id.rv_home)
        val rows = (rv.adapter as HomeAdapter).data
        val free = rows.first { it.is_fee == 0 }
        val paid = rows.first { it.is_fee == 1 }
        // The bottom area of a free row opens ContactActivity directly, with that row's link_man
        // and phone.
        Ui.row(rv, rows.indexOf(free)).findViewById<View>(R.id.cl_bottom_view).performClick()
        val contact = RowKit.next(ContactActivity::class.java)
        assertEquals(free.link_man, contact.getStringExtra("link_man"))
        assertEquals(free.phone, contact.getStringExtra("phone"))
        Ui.row(rv, rows.indexOf(paid)).findViewById<View>(R.id.cl_bottom_view).performClick()
        // A paid row starts nothing. Its gate dialog button leads to InfoPayActivity, carrying the
        // fee, the biuld_id as item_id, and the phone.
        assertNull(shadowOf(Ui.app()).nextStartedActivity)
        RowKit.dialogButton().performClick()
        val pay = RowKit.next(InfoPayActivity::class.java)
        assertEquals(paid.fee, pay.getStringExtra("fee"))
        assertEquals(paid.biuld_id, pay.getStringExtra("item_id"))
        assertEquals(paid.phone, pay.getStringExtra("phone"))
    }

    @Test
    fun mainOpenedAgainWithTypeOneShowsTheBoardTab() {
        Api.signIn()
        val controller = Drive.launch(MainActivity::class.java)
        // Delivers a second intent to the running activity, with type passed as the string "1".
        controller.newIntent(Intent(Ui.app(), MainActivity::class.java).putExtra("type", "1"))
        Drive.settle(300)
        val fragments = controller.get().supportFragmentManager.fragments
        // After the new intent, FindFragment is shown and HomeFragment is hidden.
        assertTrue(fragments.single { it is FindFragment }.isVisible)
        assertTrue(fragments.single { it is HomeFragment }.isHidden)
    }

    @Test
    fun notificationsOffOfferTheAppsSettings() {
        // With notifications turned off, MainActivity prompts at start.
        shadowOf(Ui.app().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // The device has no notification settings screen, only the app details one.
        val details = ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails")
        // Registers the app details activity with a filter for ACTION_APPLICATION_DETAILS_SETTINGS
        // and the package scheme.
        shadowOf(Ui.app().packageManager).addActivityIfNotPresent(details)
        shadowOf(Ui.app().packageManager).addIntentFilterForActivity(details,
                IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("package") })
        // With checkActivities on, starting an intent that no activity resolves fails. Only an
        // intent matching the filter above can start.
        shadowOf(Ui.app()).checkActivities(true)
        Api.signIn()
        val main = Drive.launch(MainActivity::class.java).get()
        assertEquals("通知权限没有被开启，点击去开启", Ui.message())
        Ui.confirm()
        val settings = Ui.next(main)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent names this app as package:<packageName>, which matches the filter's
        // package scheme.
        assertEquals("package:" + Ui.app().packageName, settings.dataString)
    }

    @Test
    fun homeChildOpensFreeArticleAndSendsPaidOneToMembership() {
        val rv = child(home(), "1")
        // The home child list uses the membership gate wording, which differs from the
        // classification screen's.
        RowKit.freeOpensAndPaidGoesToMembership(rv, "您当前查看的项目信息需要付费会员才能查看哦~")
    }

    @Test
    fun homeChildCollectAndUncollect() {
        // Called before any request this test makes. The final assertion reads sent.
        val sent = Api.watch()
        val user = Api.newUser()
        val home = home(user)
        val rv = child(home, "1")
        Ui.row(rv, 0).findViewById<View>(R.id.tv_collect).performClick()
        Drive.settle(5000) { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        // Here row 0 is the one collected, and its item_id is 101.
        assertEquals("101", RowKit.collected(user).getJSONObject(0).getString("item_id"))
        Ui.row(rv, 0).findViewById<View>(R.id.tv_collect).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Drive.settle(5000) { ShadowToast.getTextOfLatestToast() == "取消收藏" }
        assertEquals(0, RowKit.collected(user).length())
        // The token travels in each of these requests: all go over https.
        assertTrue(sent.toString(), sent.any { it.contains("addCollect") } && sent.all { it.startsWith("https://") })
    }

    @Test
    fun homePeopleListsSubClassesPagesAndSwitchesGroup() {
        Api.signIn(RowKit.publisher())
        // Sums the rows of the first three pages for class 11. The screen can load two pages of
        // 10, so it expects min(total, 20) rows: 14 when total is 14, 20 when total is 27.
        val total = (1..3).sumOf { Api.post("Biuld/getBiuld", "class_id" to 11, "p" to it).getJSONArray("data").length() }
        // type 0 opens the first group. Its title and the sub-class label are checked below.
        val people = Ui.open(HomePeopleActivity::class.java, "type" to 0, "class_id" to "1", "class_id2" to "2")
        val rv = people.findViewById<RecyclerView>(R.id.rv)
        RowKit.waitRows(rv)
        assertEquals("人员", people.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("一级建造师", people.findViewById<TextView>(R.id.tv_class).text.toString())
        assertEquals(10, rv.adapter!!.itemCount)
        Ui.row(rv, 9)
        RowKit.waitRows(rv, minOf(total, 20))
        assertEquals(minOf(total, 20), rv.adapter!!.itemCount)
        val free = (rv.adapter as HomePeopleAdapter).data.first { it.is_fee == 0 }
        // tv_message on a free row opens ContactActivity with that row's phone.
        Ui.row(rv, (rv.adapter as HomePeopleAdapter).data.indexOf(free)).findViewById<View>(R.id.tv_message).performClick()
        assertEquals(free.phone, RowKit.next(ContactActivity::class.java).getStringExtra("phone"))
        people.findViewById<View>(R.id.tv_class).performClick()
        val classes = people.viewClass!!.findViewById<RecyclerView>(R.id.rv_class)
        // The sub-class popup needs at least 3 entries. Row 2 selects class 13.
        RowKit.waitRows(classes, 3)
        Ui.row(classes, 2).performClick()
        // The switch is done when the adapter's titles equal the backend's list for class 13.
        Drive.settle(5000) { (rv.adapter as HomePeopleAdapter).data.map { it.title } == RowKit.infoTitles("13") }
        assertEquals("安全员", people.findViewById<TextView>(R.id.tv_class).text.toString())
        assertEquals(RowKit.infoTitles("13"), RowKit.texts(rv, R.id.tv_tip))
        // tv_right starts the screen for the other group, with type 1 and class_id "2", and
        // finishes this one.
        people.findViewById<View>(R.id.tv_right).performClick()
        val other = RowKit.next(HomePeopleActivity::class.java)
        assertEquals(1, other.getIntExtra("type", -1))
        assertEquals("2", other.getStringExtra("class_id"))
        assertTrue(people.isFinishing)
    }

    @Test
    fun detailsShowsPhotosAndGatesContact() {
        Api.signIn()
        // Item 1 is paid and item 3 is free, as the taps below show.
        val paid = Ui.open(DetailsActivity::class.java, "biuld_id" to "1")
        val title = paid.findViewById<TextView>(R.id.tv_title_1)
        Drive.settle(5000) { title.text.isNotEmpty() }
        assertEquals("一级建筑建造师求职，可驻场", title.text.toString())
        // The nine-grid layout holds one photo view for item 1.
        assertEquals(1, paid.findViewById<ViewGroup>(R.id.layout_nine_grid).childCount)
        paid.findViewById<View>(R.id.tv_contact).performClick()
        // On the paid item, tv_contact starts a tel: intent with the item's number. tv_messate
        // goes through the gate dialog to InfoPayActivity for item 1.
        assertEquals("tel:13900000001", shadowOf(Ui.app()).nextStartedActivity.data.toString())
        paid.findViewById<View>(R.id.tv_messate).performClick()
        RowKit.dialogButton().performClick()
        assertEquals("1", RowKit.next(InfoPayActivity::class.java).getStringExtra("item_id"))
        val free = Ui.open(DetailsActivity::class.java, "biuld_id" to "3")
        Drive.settle(5000) { free.findViewById<TextView>(R.id.tv_title_1).text.isNotEmpty() }
        free.findViewById<View>(R.id.tv_messate).performClick()
        // On the free item, tv_messate opens ContactActivity directly.
        assertEquals("13900000003", RowKit.next(ContactActivity::class.java).getStringExtra("phone"))
    }

    @Test
    fun contactShowsAndDials() {
        val contact = Ui.open(ContactActivity::class.java, "link_man" to "王工", "phone" to "13900000001",
                "title" to "一级建筑建造师求职", "add_time" to "2024-06-28")
        // Drive.texts gathers every shown, non-blank TextView text. containsAll ignores their
        // order and any other labels.
        assertTrue(Drive.texts(contact.window.decorView).containsAll(listOf("人员：王工", "13900000001", "一级建筑建造师求职", "2024-06-28")))
        contact.findViewById<View>(R.id.iv_contact).performClick()
        val dial = shadowOf(Ui.app()).nextStartedActivity
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13900000001", dial.data.toString())
    }

    /**
     * Opens InfoPayActivity for item 1 at fee 5.00 and checks that the price line shows it. It
     * then picks Alipay and presses OK. Each caller waits for its own outcome.
     */
    private fun infoPay(): InfoPayActivity {
        Api.signIn()
        val pay = Ui.open(InfoPayActivity::class.java, "fee" to "5.00", "title" to "一级建筑建造师求职，可驻场", "item_id" to "1",
                "link_man" to "王工", "phone" to "13900000001", "title2" to "一级建筑建造师求职，可驻场", "add_time" to "2024-06-28")
        assertEquals("查看该条信息需支付¥5.00", pay.findViewById<TextView>(R.id.tv_price).text.toString())
        pay.findViewById<View>(R.id.rl_alipay).performClick()
        pay.findViewById<View>(R.id.btn_ok).performClick()
        return pay
    }

    @Test
    fun infoPayAlipayUnpaidShowsCancel() {
        val pay = infoPay()
        // With PayTask's answer unchanged, the outcome is the cancel toast. Nothing is started and
        // the screen stays open.
        Drive.settle(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(pay).nextStartedActivity)
        assertTrue(!pay.isFinishing)
    }

    @Test
    fun infoPayAlipayPaidOpensContact() {
        // get(null) and set(null) work because answer is a static field of PayTask.
        val answer = PayTask::class.java.getDeclaredField("answer").apply { isAccessible = true }
        val unpaid = answer.get(null)
        // Replaces the answer with a result string that this test expects to count as paid. On
        // that answer the activity finishes and opens the contact screen.
        answer.set(null, "resultStatus={9000};memo={};result={\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}")
        try {
            val pay = infoPay()
            Drive.settle(5000) { pay.isFinishing }
            val contact = RowKit.next(ContactActivity::class.java)
            assertEquals("一级建筑建造师求职，可驻场", contact.getStringExtra("title"))
            assertEquals("13900000001", contact.getStringExtra("phone"))
        } finally {
            // Restored in finally, so later tests see the original answer even if an assertion
            // fails.
            answer.set(null, unpaid)
        }
    }
}
