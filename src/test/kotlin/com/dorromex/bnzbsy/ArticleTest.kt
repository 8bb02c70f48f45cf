/*
 * Robolectric tests for the article screens: the classification list with its category popup,
 * search, and the help list. Each test signs a user in through Api, opens a screen, and waits for
 * rows with RowKit.waitRows or Drive.settle before it taps anything. Where a tap starts another
 * screen, RowKit.next takes the started intent and checks its class and extras. Collecting is
 * confirmed twice: by the toast or row flag the app shows, and by asking the backend for the
 * user's collection.
 */
package com.dorromex.bnzbsy

import android.content.DialogInterface
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorromex.bnzbsy.adapter.SearchAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.ui.activity.BuyMemberActivity
import com.dorromex.bnzbsy.ui.activity.ClassificationActivity
import com.dorromex.bnzbsy.ui.activity.HelpActivity
import com.dorromex.bnzbsy.ui.activity.ProjectDetailsActivity
import com.dorromex.bnzbsy.ui.activity.SearchActivity
import com.dorromex.bnzbsy.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    /**
     * Signs in the given user, a fresh one by default, and opens category "1". It returns only
     * after at least one row has arrived, so every caller starts from a loaded first page.
     */
    private fun classification(user: Api.User = Api.newUser()): ClassificationActivity {
        Api.signIn(user)
        val activity = Ui.open(ClassificationActivity::class.java, "article_cat_id" to "1", "cat_name" to "房建工程")
        RowKit.waitRows(activity.findViewById(R.id.rv))
        return activity
    }

    /**
     * Reads the text of view id in row pos. The id is the title view tv_tit unless another is
     * given.
     */
    private fun title(rv: RecyclerView, pos: Int, id: Int = R.id.tv_tit) = Ui.text(Ui.row(rv, pos), id)

    @Test
    fun classificationLoadsMorePagesUntilTheEnd() {
        val activity = classification()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // A full first page holds 10 rows.
        assertEquals(10, rv.adapter!!.itemCount)
        // The test reaches row 9, the last of page one, to get page two. It then waits for 10 + 3
        // = 13 rows.
        Ui.row(rv, 9)
        RowKit.waitRows(rv, 13)
        assertEquals("城南中学教学楼新建工程施工招标公告", title(rv, 0))
        assertEquals("幼儿园新建工程招标公告", title(rv, 12))
        // Runs the looper a further 1500 ms, so any third load would have time to add rows before
        // the count is checked again.
        Drive.settle(1500)
        assertEquals(13, rv.adapter!!.itemCount)
        // 13 rows < 2 pages of 10: the list has ended, and no third page is asked for.
        assertEquals(2, BaseActivity::class.java.getDeclaredMethod("getP").apply { isAccessible = true }.invoke(activity))
    }

    @Test
    fun classificationSwitchesCategoryFromPopup() {
        // Tapping tv_right opens the category popup. Its list lives in activity.viewClass, not in
        // the activity's own layout.
        val activity = classification()
        activity.findViewById<View>(R.id.tv_right).performClick()
        val classes = activity.viewClass!!.findViewById<RecyclerView>(R.id.rv_class)
        // Waits until the popup lists 8 entries. Row 2 is the category picked below.
        RowKit.waitRows(classes, 8)
        assertEquals("全部", title(classes, 0, R.id.tv_name))
        assertEquals("市政工程", title(classes, 2, R.id.tv_name))
        // Picking a category reloads the list and replaces the screen title with the category
        // name.
        Ui.row(classes, 2).performClick()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // The reload is done when exactly 2 rows remain, which is the size of that category's list
        // checked below.
        Drive.settle(5000) { rv.adapter!!.itemCount == 2 }
        assertEquals("市政工程", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("滨河大道道路提升改造工程招标", "城区雨污分流改造工程施工招标"), RowKit.texts(rv, R.id.tv_tit))
    }

    @Test
    fun classificationOpensFreeArticleAndSendsPaidOneToMembership() {
        val rv = classification().findViewById<RecyclerView>(R.id.rv)
        // The gate text passed in is this screen's wording. The home child list expects a slightly
        // different one.
        RowKit.freeOpensAndPaidGoesToMembership(rv, "您当前查看的项目信息需要付费之后才能查看哦~")
    }

    @Test
    fun classificationCollectAndUncollect() {
        val user = Api.newUser()
        val rv = classification(user).findViewById<RecyclerView>(R.id.rv)
        // Row 1 is the article with item_id 102. The first tap collects it.
        Ui.row(rv, 1).findViewById<View>(R.id.tv_collect).performClick()
        Drive.settle(5000) { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertEquals("102", RowKit.collected(user).getJSONObject(0).getString("item_id"))
        Ui.row(rv, 1).findViewById<View>(R.id.tv_collect).performClick()
        // The second tap asks for confirmation first. Only the positive button of the latest
        // AlertDialog carries out the uncollect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Drive.settle(5000) { ShadowToast.getTextOfLatestToast() == "取消收藏" }
        // An empty collection shows that the removal reached the backend, not only the toast.
        assertEquals(0, RowKit.collected(user).length())
    }

    @Test
    fun searchShowsMatchingArticlesGatesAndCollects() {
        // The signed-in user is kept so the collection can be read from the backend later.
        val user = Api.signIn()
        val search = Ui.open(SearchActivity::class.java)
        val field = search.findViewById<EditText>(R.id.et_seach)
        val button = search.findViewById<TextView>(R.id.tv_search)
        field.setText("招标公告")
        // With text in the field, the button reads as a search action. Once the field is emptied,
        // the same button closes the screen instead.
        assertEquals("搜索", button.text.toString())
        button.performClick()
        val rv = search.findViewById<RecyclerView>(R.id.rv)
        RowKit.waitRows(rv)
        val titles = RowKit.texts(rv, R.id.tv_name)
        // The query matches 7 articles, and every title shown contains it.
        assertEquals(7, titles.size)
        assertTrue(titles.all { it.contains("招标公告") })
        Ui.row(rv, 0).performClick()
        // Row 0 is free and opens article 101 directly. Row 1 is paid and goes through the gate
        // dialog to BuyMemberActivity.
        assertEquals("101", RowKit.next(ProjectDetailsActivity::class.java).getStringExtra("aid"))
        Ui.row(rv, 1).performClick()
        RowKit.dialogButton().performClick()
        RowKit.next(BuyMemberActivity::class.java)
        Ui.row(rv, 0).findViewById<View>(R.id.tv_like).performClick()
        // rows is the adapter's live data list. Collecting flips rows[0].is_collect from 0 to 1,
        // so the wait polls that flag rather than a toast.
        val rows = (rv.adapter as SearchAdapter).data
        Drive.settle(5000) { rows[0].is_collect == 1 }
        assertEquals("101", RowKit.collected(user).getJSONObject(0).getString("item_id"))
        Ui.row(rv, 0).findViewById<View>(R.id.tv_like).performClick()
        Drive.settle(5000) { rows[0].is_collect == 0 }
        assertEquals(0, RowKit.collected(user).length())
        // With an empty query, the search button finishes the activity.
        field.setText("")
        button.performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun helpListOpensTheHelpPage() {
        val rv = Ui.open(HelpActivity::class.java).findViewById<RecyclerView>(R.id.rv)
        RowKit.waitRows(rv)
        // The target is 10 rows for a full first page plus whatever page 2 returns. For example,
        // if page 2 has 4 rows the target is 10 + 4 = 14.
        Ui.pageToEnd(rv, Api.post("IndexApi/getHelpList", "p" to 2).getJSONArray("data").length() + 10)
        Ui.row(rv, 0).performClick()
        val web = RowKit.next(WebActivity::class.java)
        // Fetches the URL passed to WebActivity over the network and checks that its HTML title
        // starts with the title passed alongside it.
        assertTrue(java.net.URL(web.getStringExtra("url")).readText().contains("<title>" + web.getStringExtra("title")))
    }
}
