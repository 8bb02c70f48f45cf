/*
 * Robolectric tests for a user's own posts, collected articles, business memos and project
 * tracking. Each test seeds the backend through Api.post, drives the screen, then checks the
 * server with data, which always asks for page 1 of a list or detail. started reads the next
 * launched intent and checks its class and, optionally, one extra; it consumes the intent, so
 * repeated calls see later launches. Paging is tested on three lists holding 12 items each, of
 * which the first load shows 10.
 */
package com.dorromex.bnzbsy

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import com.dorromex.bnzbsy.ui.activity.BindePeopleActivity
import com.dorromex.bnzbsy.ui.activity.BuyMemberActivity
import com.dorromex.bnzbsy.ui.activity.BusinessManageActivity
import com.dorromex.bnzbsy.ui.activity.EditorNoteActivity
import com.dorromex.bnzbsy.ui.activity.MyCollectActivity
import com.dorromex.bnzbsy.ui.activity.MyInfoActivity
import com.dorromex.bnzbsy.ui.activity.MyInfoDetailsActivity
import com.dorromex.bnzbsy.ui.activity.ProjectDetailsActivity
import com.dorromex.bnzbsy.ui.activity.ProjectTrackingActivity
import com.dorromex.bnzbsy.ui.activity.UserInfoEditActivity
import com.dorromex.bnzbsy.util.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ProjectTest {
    private fun rv(a: Activity, id: Int = R.id.rv) = a.findViewById<RecyclerView>(id)

    /**
     * The caller's pairs follow token and p, so extra parameters are added to them. data is a
     * JSONArray for list paths and a JSONObject for detail paths; the cast at each call fails the
     * test if the shape differs.
     */
    private fun data(path: String, u: Api.User, vararg p: Pair<String, Any?>) =
            Api.post(path, "token" to u.token, "p" to 1, *p).get("data")

    /**
     * Seeds one post with bid 11, which the edit test reads back as 人员 / 一级建造师; photo is sent as
     * one entry followed by a comma.
     */
    private fun addInfo(u: Api.User, title: String) = Api.post("Biuld/addBiuld", "token" to u.token, "title" to title,
            "bid" to 11, "link_man" to "周先生", "phone" to "13800000000", "content" to "长期有效",
            "photo" to "http://oss-bucket.example/photo/a.jpg,")

    /**
     * content is the comma-separated keyword list, three by default. An empty memo_id adds a new
     * note; passing an existing one rewrites that note, as trackingListsNotesAndOpensAddNote does
     * to clear its keywords.
     */
    private fun addMemo(u: Api.User, aid: Int, title: String, content: String = "跟进中,报名,施工", memo: String = "") =
            Api.post("Memo/addMemo", "token" to u.token, "aid" to aid, "title" to title, "content" to content, "memo_id" to memo)

    /**
     * getStringExtra reads null for absent keys, so the "" values expected below mean the extras
     * are sent empty.
     */
    private fun keywords(editor: android.content.Intent) = listOf("one", "two", "three").map { editor.getStringExtra(it) }

    private fun memos(u: Api.User, aid: Int) =
            (data("Memo/articleDetail", u, "aid" to aid) as JSONObject).getJSONArray("memo_info")

    private fun started(a: Activity, cls: Class<*>, extra: String? = null, value: Any? = null) {
        val next = Ui.next(a)
        assertEquals(cls.name, next.component!!.className)
        // value is compared by equals with the raw extra, so the string "101" does not match the
        // Int 101.
        if (extra != null) assertEquals(value, next.extras!!.get(extra))
    }

    @Test
    fun myInfoListsItemsAndDeletesAfterConfirm() {
        val u = Api.signIn()
        addInfo(u, "求购钢材")
        val a = Drive.launch(MyInfoActivity::class.java).get()
        Drive.settle(5000) { Ui.rows(rv(a)) == 1 }
        assertEquals("求购钢材", Ui.text(Ui.row(rv(a), 0), R.id.tv_tit))
        Ui.tap(Ui.row(rv(a), 0), R.id.tv_del)
        // Deleting asks for confirmation first; only after confirm is the row removed and the
        // server emptied.
        assertEquals("确定删除吗？", Ui.message())
        Ui.confirm()
        Drive.settle(5000) { Ui.rows(rv(a)) == 0 }
        assertEquals("删除成功", Ui.toast())
        assertEquals(0, (data("Biuld/getMyBiuld", u) as JSONArray).length())
    }

    @Test
    fun publishingNeedsCompanyProfileFirst() {
        Api.signIn()
        val a = Drive.launch(MyInfoActivity::class.java).get()
        // Without company details, the menu action shows a dialog whose button leads to
        // UserInfoEditActivity instead of the publishing form.
        Drive.settle(1500)
        Ui.menu(a)
        Ui.dialog().findViewById<Button>(R.id.button).performClick()
        started(a, UserInfoEditActivity::class.java)
    }

    @Test
    fun publishInfoWithCategoriesAndPhoto() {
        val u = Api.signIn()
        Api.post("User/updateUserInfo", "token" to u.token, "company" to "示例建设")
        val list = Drive.launch(MyInfoActivity::class.java).get()
        // The menu is used only once the screen's company field has loaded from the profile; the
        // company seeded above is what lets publishing go ahead.
        Drive.settle(5000) { (list as MyInfoActivity).company.isNotEmpty() }
        Ui.menu(list)
        val d = Drive.follow(list)!!
        assertEquals("0", d.intent.getStringExtra("id"))
        // Category option 0 with subcategory option 1 is stored as 二级建造师.
        Ui.pickOption(d.findViewById(R.id.tv_class_1), 0)
        Ui.pickOption(d.findViewById(R.id.tv_class_2), 1)
        d.findViewById<EditText>(R.id.et_name).setText("二建挂靠")
        d.findViewById<EditText>(R.id.et_company).setText("周先生")
        d.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        d.findViewById<EditText>(R.id.et_content).setText("长期有效")
        val photo = Ui.pickPhoto(d, d.findViewById(R.id.mGridView))
        // A failed upload keeps the photo to be uploaded on the next tap.
        Ui.unreadable(d.findViewById(R.id.mGridView)) {
            Ui.tap(d.window.decorView, R.id.btn_ok)
            Taps.toast("保存失败")
        }
        // The failed attempt must not have stored anything on the server.
        assertEquals(0, (data("Biuld/getMyBiuld", u) as JSONArray).length())
        Ui.tap(d.window.decorView, R.id.btn_ok)
        Drive.settle(20000) { d.isFinishing }
        assertEquals("发布成功", Ui.toast())
        val id = (data("Biuld/getMyBiuld", u) as JSONArray).getJSONObject(0).getString("biuld_id")
        val item = data("Biuld/getMyBiuldDetail", u, "biuld_id" to id) as JSONObject
        assertEquals("二建挂靠", item.getString("title"))
        assertEquals("二级建造师", item.getString("bid_name"))
        val url = item.getJSONArray("photo").getString(0)
        // The uploaded photo's URL lies under the user's id, and its bytes equal those of the
        // picked photo.
        assertTrue(url, url.startsWith("http://oss-bucket.example/photo/${u.id}/"))
        assertArrayEquals(photo, Ui.fetch(url))
        // The list screen behind the form must reload to show the new post.
        Drive.settle(5000) { Ui.rows(rv(list)) == 1 }
    }

    @Test
    fun anotherCategoryNeedsItsOwnSubcategory() {
        Api.signIn()
        val d = Ui.open(MyInfoDetailsActivity::class.java, "id" to "0")
        for (id in listOf(R.id.et_name, R.id.et_company, R.id.et_phone)) d.findViewById<EditText>(id).setText("求购")
        Ui.pickOption(d.findViewById(R.id.tv_class_1), 0)
        Ui.pickOption(d.findViewById(R.id.tv_class_2), 1)
        // Changing the top category after a subcategory clears tv_class_2, so saving stops at the
        // subcategory check; all text fields are filled, so this is the only check left failing.
        Ui.pickOption(d.findViewById(R.id.tv_class_1), 1)
        assertEquals("", Ui.text(d.window.decorView, R.id.tv_class_2))
        Ui.tap(d.window.decorView, R.id.btn_ok)
        assertEquals("请选择次级分类", Ui.toast())
    }

    @Test
    fun editInfoShowsItAndSavesChanges() {
        val u = Api.signIn()
        addInfo(u, "求购钢材")
        val list = Drive.launch(MyInfoActivity::class.java).get()
        Drive.settle(5000) { Ui.rows(rv(list)) == 1 }
        Ui.row(rv(list), 0).performClick()
        val d = Drive.follow(list)!!
        // Waits until the form has loaded the post's title, then checks the categories shown for
        // bid 11.
        Drive.settle(5000) { Ui.text(d.window.decorView, R.id.et_name) == "求购钢材" }
        assertEquals("人员", Ui.text(d.window.decorView, R.id.tv_class_1))
        assertEquals("一级建造师", Ui.text(d.window.decorView, R.id.tv_class_2))
        d.findViewById<EditText>(R.id.et_name).setText("求购螺纹钢")
        Ui.tap(d.window.decorView, R.id.btn_ok)
        Drive.settle(5000) { d.isFinishing }
        assertEquals("修改成功", Ui.toast())
        val items = data("Biuld/getMyBiuld", u) as JSONArray
        // Still one post: saving an edit changes it in place rather than adding another.
        assertEquals(1, items.length())
        assertEquals("求购螺纹钢", items.getJSONObject(0).getString("title"))
    }

    @Test
    fun myCollectOpensFreeArticleGatesPaidOneAndRemoves() {
        val u = Api.signIn()
        // 102 is collected first and 101 second, yet 101 is at row 0, so the list shows the latest
        // collection first.
        for (aid in listOf(102, 101)) Api.post("Collect/addCollect", "token" to u.token, "item_id" to aid)
        val a = Drive.launch(MyCollectActivity::class.java).get()
        Drive.settle(5000) { Ui.rows(rv(a)) == 2 }
        assertEquals("城南中学教学楼新建工程施工招标公告", Ui.text(Ui.row(rv(a), 0), R.id.tv_tit))
        Ui.row(rv(a), 0).performClick()
        started(a, ProjectDetailsActivity::class.java, "aid", "101")
        Ui.row(rv(a), 1).performClick()
        // The paid article starts nothing; instead a dialog's button leads to BuyMemberActivity.
        assertEquals(null, Ui.next(a))
        Ui.dialog().findViewById<Button>(R.id.button).performClick()
        started(a, BuyMemberActivity::class.java)
        Ui.tap(Ui.row(rv(a), 0), R.id.tv_del)
        Ui.confirm()
        Drive.settle(5000) { Ui.rows(rv(a)) == 1 }
        assertEquals("已取消收藏", Ui.toast())
        // After row 0 (article 101) is removed, only 102 stays collected.
        assertEquals("102", (data("Collect/getMyCollect", u) as JSONArray).getJSONObject(0).getString("item_id"))
    }

    @Test
    fun businessMemosSearchTrackAndDelete() {
        val u = Api.signIn()
        addMemo(u, 101, "笔记甲")
        addMemo(u, 102, "笔记乙")
        val a = Drive.launch(BusinessManageActivity::class.java).get()
        Drive.settle(5000) { Ui.rows(rv(a)) == 2 }
        val search = a.findViewById<EditText>(R.id.et_seach)
        search.setText("甲")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Drive.settle(5000) { Ui.rows(rv(a)) == 1 }
        val row = Ui.row(rv(a), 0)
        assertEquals("笔记甲", Ui.text(row, R.id.tv_tit))
        Ui.tap(row, R.id.tv_edit)
        // tv_edit opens tracking and a row click opens details, both for the memo's article id in
        // the string extra aid.
        started(a, ProjectTrackingActivity::class.java, "aid", "101")
        row.performClick()
        started(a, ProjectDetailsActivity::class.java, "aid", "101")
        Ui.tap(row, R.id.tv_del)
        Ui.confirm()
        Drive.settle(5000) { Ui.rows(rv(a)) == 0 }
        assertEquals("删除成功", Ui.toast())
        assertEquals(listOf("笔记乙"), (data("Memo/getMyMemo", u) as JSONArray).let { m ->
            (0 until m.length()).map { m.getJSONObject(it).getString("title") } })
    }

    @Test
    fun listsLoadTheNextPageAndStopAtTheEnd() {
        val u = Api.signIn()
        // Twelve of each: collects of articles 101 to 112, memos on 101, and posts.
        for (i in 1..12) {
            Api.post("Collect/addCollect", "token" to u.token, "item_id" to 100 + i)
            addMemo(u, 101, "笔记$i")
            addInfo(u, "信息$i")
        }
        for (cls in listOf(MyCollectActivity::class.java, BusinessManageActivity::class.java, MyInfoActivity::class.java)) {
            val a = Drive.launch(cls).get()
            // The first load shows 10 of the 12 items; 12 is passed on as the total.
            Drive.settle(5000) { Ui.rows(rv(a)) == 10 }
            Ui.pageToEnd(rv(a), 12)
        }
    }

    @Test
    fun projectDetailsShowsArticleCollectsAndLeadsOn() {
        val u = Api.signIn()
        val a = Ui.open(ProjectDetailsActivity::class.java, "aid" to "102")
        Drive.settle(5000) { Ui.rows(rv(a)) == 2 }
        assertEquals("人民医院住院综合楼施工总承包招标", Ui.text(a.window.decorView, R.id.tv_title_1))
        assertTrue(a.findViewById<View>(R.id.tv_down).isShown)
        // Each tap on tv_collect flips is_collect, and each state is checked against the server's
        // collect list.
        Ui.tap(a.window.decorView, R.id.tv_collect)
        Drive.settle(5000) { a.is_collect == 1 }
        assertEquals("102", (data("Collect/getMyCollect", u) as JSONArray).getJSONObject(0).getString("item_id"))
        Ui.tap(a.window.decorView, R.id.tv_collect)
        Drive.settle(5000) { a.is_collect == 0 }
        assertEquals(0, (data("Collect/getMyCollect", u) as JSONArray).length())
        Ui.tap(a.window.decorView, R.id.btn_ok)
        started(a, ProjectTrackingActivity::class.java, "aid", "102")
        // Binding people asks for confirmation before BindePeopleActivity starts.
        Ui.tap(a.window.decorView, R.id.tv_people)
        Ui.confirm()
        started(a, BindePeopleActivity::class.java, "aid", "102")
    }

    @Test
    fun shareToWeChatGoesThroughWithoutError() {
        Api.signIn()
        val a = Ui.open(ProjectDetailsActivity::class.java, "aid" to "101")
        Drive.settle(5000) { Ui.text(a.window.decorView, R.id.tv_title_1).isNotEmpty() }
        Ui.menu(a)
        val popup = shadowOf(Ui.app()).latestPopupWindow
        assertTrue(popup.isShowing)
        // System.out is swapped for a buffer only around the tap and restored in finally even if
        // the tap throws, so the share failure text, if printed, can be checked below.
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true))
        try {
            Ui.tap(a.viewClass!!, R.id.tv_WeChat)
            Drive.settle(1000)
        } finally {
            System.setOut(out)
        }
        assertFalse(printed.toString(), printed.toString().contains("分享失败"))
        assertFalse(popup.isShowing)
    }

    @Test
    fun trackingListsNotesAndOpensAddNote() {
        val u = Api.signIn()
        addMemo(u, 101, "报名截止", "报名")
        addMemo(u, 101, "约见业主")
        val a = Ui.open(ProjectTrackingActivity::class.java, "aid" to "101")
        Drive.settle(5000) { Ui.rows(rv(a)) == 2 }
        assertEquals("城南中学教学楼新建工程施工招标公告", Ui.text(a.window.decorView, R.id.tv_title_1))
        val row = Ui.row(rv(a), 0)
        // Row 0 is the later note, so the list puts the newest first; tv_4 shows the note's
        // keywords.
        assertEquals("笔记详情：约见业主", Ui.text(row, R.id.tv_3))
        assertTrue(Ui.text(row, R.id.tv_4).contains("跟进中"))
        // Each note's editor gets that note's keywords only, and a new note none.
        Ui.tap(row, R.id.tv_edit)
        assertEquals(listOf("跟进中", "报名", "施工"), keywords(Ui.next(a)))
        Ui.tap(Ui.row(rv(a), 1), R.id.tv_edit)
        // A note saved with content "报名" gives one keyword and two empty ones, padded to three.
        assertEquals(listOf("报名", "", ""), keywords(Ui.next(a)))
        // Row 0's editor is opened once more right before adding, and its intent consumed, so the
        // empty keywords checked for the new note cannot be ones carried over from an edited note.
        Ui.tap(Ui.row(rv(a), 0), R.id.tv_edit)
        Ui.next(a)
        Ui.tap(a.window.decorView, R.id.btn_ok)
        val add = Ui.next(a)
        assertEquals(EditorNoteActivity::class.java.name, add.component!!.className)
        // The add intent carries type 0; the -1 default would show only if the extra were missing.
        assertEquals(0, add.getIntExtra("type", -1))
        assertEquals(listOf("", "", ""), keywords(add))

        // A note saved with no keywords shows no status once the list reloads.
        addMemo(u, 101, "约见业主", "", memos(u, 101).getJSONObject(0).getString("memo_id"))
        // The addMemo call above passes the newest note's memo_id with empty content, rewriting
        // that note. Posting a MessageEvent with code 4 on the default bus is all the test does to
        // make the open list reload.
        EventBus.getDefault().post(MessageEvent().apply { code = 4 })
        Drive.settle(5000) { Ui.text(Ui.row(rv(a), 0), R.id.tv_4).isEmpty() }
        assertEquals("", Ui.text(Ui.row(rv(a), 0), R.id.tv_4))
    }

    @Test
    fun addNoteWithKeywordsSavesAndTrackingReloads() {
        val u = Api.signIn()
        val tracking = Ui.open(ProjectTrackingActivity::class.java, "aid" to "103")
        Drive.settle(3000) { Ui.text(tracking.window.decorView, R.id.tv_title_1).isNotEmpty() }
        Ui.tap(tracking.window.decorView, R.id.btn_ok)
        val e = Drive.follow(tracking)!!
        Drive.settle(5000) { Ui.rows(rv(e, R.id.rv_1)) == 5 }
        Ui.row(rv(e, R.id.rv_1), 2).performClick()
        e.findViewById<EditText>(R.id.et_1).setText("首次拜访")
        // The counter shows the title length over its limit: four characters typed against 100.
        assertEquals("4/100", Ui.text(e.window.decorView, R.id.tv_1))
        Ui.tap(e.window.decorView, R.id.btn_save)
        Drive.settle(5000) { e.isFinishing }
        assertEquals("保存成功", Ui.toast())
        val memo = memos(u, 103).getJSONObject(0)
        assertEquals("首次拜访", memo.getString("title"))
        // Clicking option 2 saved these three keywords; content is read back as a JSON array.
        assertEquals("[\"已投标\",\"未知\",\"不确定\"]", memo.getJSONArray("content").toString())
        // The tracking screen left open underneath reloads to show the new note.
        Drive.settle(5000) { Ui.rows(rv(tracking)) == 1 }
    }

    @Test
    fun editNoteKeepsKeywordsAndSavesNewTitle() {
        val u = Api.signIn()
        addMemo(u, 101, "约见业主")
        val tracking = Ui.open(ProjectTrackingActivity::class.java, "aid" to "101")
        Drive.settle(5000) { Ui.rows(rv(tracking)) == 1 }
        Ui.tap(Ui.row(rv(tracking), 0), R.id.tv_edit)
        val e = Drive.follow(tracking)!!
        assertEquals("约见业主", Ui.text(e.window.decorView, R.id.et_1))
        Drive.settle(5000) { Ui.rows(rv(e, R.id.rv_1)) == 5 }
        e.findViewById<EditText>(R.id.et_1).setText("签订合同")
        Ui.tap(e.window.decorView, R.id.btn_save)
        Drive.settle(5000) { e.isFinishing }
        val all = memos(u, 101)
        assertEquals(1, all.length())
        assertEquals("签订合同", all.getJSONObject(0).getString("title"))
        // The keywords are saved unchanged, still the default three from addMemo, while only the
        // title changed.
        assertEquals("[\"跟进中\",\"报名\",\"施工\"]", all.getJSONObject(0).getJSONArray("content").toString())
    }
}
