/*
 * Robolectric tests for HomeActivity, built fresh before every test, with helpers that reach its
 * line grid, line list, plan RecyclerView and latest SweetAlertDialog. Plan rows are created and
 * bound by hand through the adapter, so their text, pictures, spans and click behaviour can be
 * read without a layout pass. The help page tests call the WebViewClient callbacks directly and
 * advance the main looper's clock to reach the timeout checks. After each test the looper is idled
 * so posted work finishes.
 */
package com.norvotro.vpn.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.adapter.LineSelectAdapter;
import com.norvotro.vpn.ui.adapter.PayAdapter;
import com.norvotro.vpn.ui.bean.GridBean;
import com.norvotro.vpn.ui.enumeration.PayItemModel;
import com.norvotro.vpn.ui.enumeration.SuperViewHolder;
import com.norvotro.vpn.ui.fragment.HelpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void idle() {
        // lets ButterKnife's click debouncing, a static flag, open again for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick only queues what the handler posts, and idling the looper runs it, so dialogs
     * and visibility changes are in place before the asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whatever dialog was shown last, so a test must read it right after the action that
     * opened it; the cast fails if that dialog is not a SweetAlertDialog.
     */
    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private ListView lineList() {
        return activity.findViewById(R.id.home_lv_lines);
    }

    private PayAdapter payAdapter() {
        return (PayAdapter) ((RecyclerView) activity.findViewById(R.id.home_rv_plans)).getAdapter();
    }

    /**
     * Passes view type 0 to createViewHolder; binding at position fills the holder from the
     * adapter's current items, so replaceItems must run first when a test supplies its own data.
     */
    private SuperViewHolder planRow(int position) {
        SuperViewHolder holder = (SuperViewHolder) payAdapter().createViewHolder((RecyclerView) activity.findViewById(R.id.home_rv_plans), 0);
        payAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /**
     * A line counts as checked when its setline_img is visible; each row is inflated fresh with no
     * recycled view, so the result follows the adapter's state rather than the rows on screen.
     */
    private boolean[] checkedLines() {
        boolean[] checked = new boolean[lineList().getAdapter().getCount()];
        for (int i = 0; i < checked.length; i++) {
            View row = lineList().getAdapter().getView(i, null, lineList());
            checked[i] = row.findViewById(R.id.setline_img).getVisibility() == View.VISIBLE;
        }
        return checked;
    }

    @Test
    public void showsLinesPlansAndHelpPage() {
        GridView grid = activity.findViewById(R.id.home_gv_lines);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(6, lineList().getAdapter().getCount());
        assertEquals(6, payAdapter().getItemCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_fl_help) instanceof HelpFragment);
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.fr_tv)).getText().toString());
    }

    @Test
    public void choosingALineInGridOrListChecksItAlone() {
        GridView grid = activity.findViewById(R.id.home_gv_lines);
        // Position 2 and id 2 pick the third line in the grid, yet the marks are read from the
        // list adapter, so the grid and the list must share one selection.
        grid.performItemClick(null, 2, 2);
        assertTrue(Arrays.equals(new boolean[]{false, false, true, false, false, false}, checkedLines()));
        lineList().performItemClick(null, 4, 4);
        assertTrue(Arrays.equals(new boolean[]{false, false, false, false, true, false}, checkedLines()));
    }

    @Test
    public void planRowShowsThePlanAndItsPayTextNamesIt() {
        SuperViewHolder row = planRow(2);
        assertEquals(R.drawable.pay_type_month, shadowOf(((ImageView) row.getView(R.id.item_paylist_iv)).getDrawable()).getCreatedFromResId());
        assertEquals("一月使用期限", ((TextView) row.getView(R.id.item_paylist_tv_time)).getText().toString());
        Spanned money = (Spanned) ((TextView) row.getView(R.id.item_paylist_tv_money)).getText();
        assertEquals("¥1.0/天", money.toString());
        // In "¥1.0/天" index 1 is the first digit and index 4 is the '/', so the size span starts
        // at the amount and the colour span at the per-day unit, leaving the currency sign
        // unstyled.
        assertEquals(4, money.getSpanStart(money.getSpans(0, money.length(), ForegroundColorSpan.class)[0]));
        assertEquals(1, money.getSpanStart(money.getSpans(0, money.length(), AbsoluteSizeSpan.class)[0]));
        TextView costPrice = (TextView) row.getView(R.id.item_paylist_tv_costprice);
        assertEquals("原价：60.0元", costPrice.getText().toString());
        // Strike-through is checked on the paint flags rather than as a span, because the cost
        // price is set as a plain string.
        assertTrue((costPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        click(row.getView(R.id.item_paylist_tv_pay));
        assertTrue(dialog().isShowing());
        assertEquals("月卡", dialog().getTitleText());
        assertEquals("¥1.0/天", dialog().getContentText());
    }

    @Test
    public void helpPageLoadsTimesOutReloadsAndGoesBack() {
        View web = activity.findViewById(R.id.fr_wv);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) web);
        WebViewClient client = shadow.getWebViewClient();
        String url = activity.getString(R.string.help_url);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Loading the help page opens a progress dialog, which must already be showing before any
        // page callback arrives.
        assertEquals("初始化页面", dialog().getTitleText());
        assertTrue(dialog().isShowing());

        client.onPageStarted((android.webkit.WebView) web, url, null);
        // The history callback is sent as in a real load; the view stays hidden until
        // onPageFinished shows it and closes the dialog.
        client.doUpdateVisitedHistory((android.webkit.WebView) web, url, false);
        assertEquals(View.GONE, web.getVisibility());
        client.onPageFinished((android.webkit.WebView) web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(dialog().isShowing());

        // still loading after 5 s: stopped, and the error text shows at the next 500 ms check
        client.onPageStarted((android.webkit.WebView) web, url, null);
        // idleFor runs every delayed task that falls due within the span, which fires the 5 s
        // timeout without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        client.onPageFinished((android.webkit.WebView) web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View error = activity.findViewById(R.id.web_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Tapping the error view is the retry path: it calls reload on the web view rather than
        // loading the address again, hence one reload call.
        click(error);
        assertEquals("刷新页面中...", dialog().getTitleText());
        assertEquals(1, shadow.getReloadInvocations());

        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(url + "#faq");
        shadow.pushEntryToHistory(url + "#more");
        // With three history entries, back steps one page back inside the web view and the
        // activity stays open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // the title loads the help page again and clears the history, so back leaves the screen
        click(activity.findViewById(R.id.fr_tv));
        // The visited-history callback is sent by hand after the title click, because the shadow
        // web view does not raise page callbacks itself.
        client.doUpdateVisitedHistory((android.webkit.WebView) web, url, false);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void planLengthsMapToTextsAndPictures() {
        // Seven lengths: the six known day counts each map to a text and a picture, and 2 days is
        // unknown, so it must give an empty text and no drawable.
        int[] days = {1, 7, 30, 90, 180, 365, 2};
        String[] texts = {"一天使用期限", "一周使用期限", "一月使用期限", "3月使用期限", "半年使用期限", "一年使用期限", ""};
        int[] pictures = {R.drawable.pay_type_day, R.drawable.pay_type_week, R.drawable.pay_type_month,
                R.drawable.pay_type_season, R.drawable.pay_type_half_year, R.drawable.pay_type_year};
        PayItemModel[] items = new PayItemModel[days.length];
        for (int i = 0; i < days.length; i++) {
            items[i] = new PayItemModel();
            items[i].quantity = days[i];
        }
        payAdapter().replaceItems(Arrays.asList(items));

        for (int i = 0; i < days.length; i++) {
            SuperViewHolder row = planRow(i);
            assertEquals(texts[i], ((TextView) row.getView(R.id.item_paylist_tv_time)).getText().toString());
            ImageView picture = (ImageView) row.getView(R.id.item_paylist_iv);
            // pictures has six entries, so index 6, the 2-day plan, takes the else branch.
            if (i < pictures.length) {
                assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            } else {
                assertEquals(null, picture.getDrawable());
            }
        }
    }

    @Test
    public void lineSelectionMarksEveryMatchAndNoneForAnUnknownName() {
        // Two beans share a name so the test can check that selectLine marks every match, not only
        // the first.
        GridBean[] beans = {new GridBean("北京"), new GridBean("上海"), new GridBean("北京")};
        LineSelectAdapter adapter = new LineSelectAdapter(activity, Arrays.asList(beans));
        adapter.selectLine("北京");
        assertTrue(beans[0].isSelect() && !beans[1].isSelect() && beans[2].isSelect());
        // A name that is not in the list clears all marks instead of keeping the previous
        // selection.
        adapter.selectLine("东京");
        assertFalse(beans[0].isSelect() || beans[1].isSelect() || beans[2].isSelect());
    }
}
