/*
 * Tests the goods list pages on the home screen through category 1, which the server fills with 26
 * goods. A full page is 20 goods, and the adapter holds one extra row at the end, a footer. So 21
 * items means the first page has loaded, and 27 means all 26 goods are in. Tests scroll to the
 * footer to trigger loading more. They stop the server to make a refresh, a load-more or a first
 * load fail, then restart it and check recovery. Other tests cover the float button, the sort
 * order, and opening the detail screen.
 */
package com.valnovan.shoppingguide;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valnovan.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.valnovan.shoppingguide.ui.detail.GoodsDetailActivity;
import com.valnovan.shoppingguide.ui.index.IndexActivity;
import com.valnovan.shoppingguide.ui.index.home.IndexGoodsListPage;
import com.valnovan.shoppingguide.ui.index.home.IndexTodayNewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsListTest extends AppTest {
    private IndexActivity activity;

    /** Opens home on the page of category 1 (26 goods) once its first 20 are in. */
    private IndexGoodsListPage openCategoryOne() throws Exception {
        activity = Robolectric.setupActivity(IndexActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the categories after the first have arrived, so page 1 exists.
                return IndexTodayNewsFragment.viewPager.getAdapter().getCount() > 1;
            }
        });
        // Switches without animation, so one settle is enough for the page to attach.
        IndexTodayNewsFragment.viewPager.setCurrentItem(1, false);
        settle();
        IndexGoodsListPage page = page(IndexTodayNewsFragment.viewPager, 1);
        // 21 means 20 goods plus the footer row.
        waitForCount(page, 21);
        return page;
    }

    private static RecTodayCategoryListAdapter adapter(IndexGoodsListPage page) {
        return (RecTodayCategoryListAdapter) page.getRecyclerView().getAdapter();
    }

    private static void waitForCount(final IndexGoodsListPage page, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter(page) != null && adapter(page).getItemCount() == count;
            }
        });
    }

    /** Scrolls to the footer and comes to rest there, as a user's fling does. */
    private static void scrollToEnd(IndexGoodsListPage page) {
        RecyclerView list = page.getRecyclerView();
        // The last adapter position is the footer, so this scroll reaches the end of the list.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets the smooth scroll finish, so the list comes to rest at its end and loads more.
        settle();
    }

    @Test
    public void listsCategoryThenLoadsMoreThenShowsEnd() throws Exception {
        IndexGoodsListPage page = openCategoryOne();
        assertTrue(adapter(page).getItem(0).getTitle().startsWith("女装"));
        scrollToEnd(page);
        // 27 means the 6 remaining goods were added to the first 20, plus the footer.
        waitForCount(page, 27);
        // A second scroll to the end asks for a page after the last one.
        scrollToEnd(page);
        settle();
        waitFor(() -> adapter(page).getLoadStatus() == 2);
        // Once the load status reaches 2, the footer must show the text "已经到底了".
        assertTrue(screen(activity).contains("已经到底了"));
    }

    @Test
    public void failedLoadMoreAsksTheSamePageAgain() throws Exception {
        IndexGoodsListPage page = openCategoryOne();
        // Stopped after the first page arrived, so only the load-more request fails.
        server.stop();
        scrollToEnd(page);
        waitFor(() -> adapter(page).getLoadStatus() == 4);
        startApi();
        RecyclerView list = page.getRecyclerView();
        // Position 20 is the footer just after the first 20 goods; tapping it retries the load.
        list.getLayoutManager().findViewByPosition(20).performClick();
        // Reaching 27, and not more, shows the retry added the second page once.
        waitForCount(page, 27);
    }

    @Test
    public void failedRefreshKeepsTheNextPageForLoadMore() throws Exception {
        final IndexGoodsListPage page = openCategoryOne();
        server.stop();
        // Starts a refresh while the server is down, so the refresh fails.
        page.getSwipeLayout().setRefreshing(true);
        // The spinner stops only after the failed refresh has finished.
        waitFor(() -> !page.getSwipeLayout().isRefreshing());
        startApi();
        scrollToEnd(page);
        // After the failed refresh, the next load-more still brings the second page.
        waitForCount(page, 27);
    }

    @Test
    public void emptyCategoryHidesTheLoadingBar() throws Exception {
        activity = Robolectric.setupActivity(IndexActivity.class);
        View home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Builds a page for category "5" directly, outside any pager.
        final IndexGoodsListPage page = new IndexGoodsListPage(activity, "5", home);
        // The loading bar shows as soon as the page is built, before any reply.
        assertEquals(View.VISIBLE, page.getLinearMore().getVisibility());
        waitFor(() -> page.getLinearMore().getVisibility() == View.GONE);
    }

    @Test
    public void scrollShowsPositionOrderBarAndToTopWhoseTapScrollsUp() throws Exception {
        IndexGoodsListPage page = openCategoryOne();
        RecyclerView list = page.getRecyclerView();
        // Scrolling to 15 passes the float button's threshold.
        list.smoothScrollToPosition(15);
        settle();
        assertEquals(View.VISIBLE, page.getRelativeLayout().getVisibility());
        // The subtitle shows the category total, 26.
        assertEquals("26", page.getTextSubtitle().getText().toString());
        // After settle the list is idle, so the to-top view is shown.
        assertEquals(View.VISIBLE, page.getLinearTop().getVisibility());
        assertEquals(View.VISIBLE, page.getOrderByView().getVisibility());
        // Tapping the float button scrolls the list back to position 0.
        page.getRelativeLayout().performClick();
        settle();
        assertEquals(0, page.getLayoutManager().findFirstVisibleItemPosition());
    }

    @Test
    public void chosenOrderSortsAndSurvivesReload() throws Exception {
        final IndexGoodsListPage page = openCategoryOne();
        ((ViewGroup) page.getOrderByView()).getChildAt(2).performClick();
        waitFor(() -> isSortedBySales(page));
        // Reloads the list, to check that the chosen order is kept.
        page.refresh();
        settle();
        // Waits for the refresh to end and the reloaded goods to still be sorted.
        waitFor(() -> !page.getSwipeLayout().isRefreshing() && isSortedBySales(page));
        assertTrue(page.getOrderByView().getChildAt(2).isSelected());
    }

    private static boolean isSortedBySales(IndexGoodsListPage page) {
        // Stops one short of the item count, so the footer is never read as a good; with 21 items
        // it compares goods 0 to 19.
        for (int i = 1; i < adapter(page).getItemCount() - 1; i++) {
            // A later good selling more than an earlier one breaks the descending order.
            if (adapter(page).getItem(i - 1).getSell_num() < adapter(page).getItem(i).getSell_num()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void failedFirstLoadShowsEmptyViewWhoseReloadBringsTheList() throws Exception {
        server.stop();
        // The server is already stopped, so the first load of page 0 fails.
        activity = Robolectric.setupActivity(IndexActivity.class);
        final IndexGoodsListPage page = page(IndexTodayNewsFragment.viewPager, 0);
        waitFor(() -> page.getLinearEmpty().getVisibility() == View.VISIBLE);
        startApi();
        page.getButtonReload().performClick();
        // More than one item means at least one good besides the footer.
        waitFor(() -> adapter(page) != null && adapter(page).getItemCount() > 1);
        assertEquals(View.GONE, page.getLinearEmpty().getVisibility());
    }

    @Test
    public void itemTapOpensGoodsScreenWithTitleAndPrice() throws Exception {
        IndexGoodsListPage page = openCategoryOne();
        page.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        // Takes the intent that the item tap started, without running it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Builds the detail screen from that intent, to check what it shows.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        String text = screen(detail);
        assertTrue(text, text.contains(adapter(page).getItem(0).getTitle()));
        // The price must appear with the "¥" sign in front.
        assertTrue(text, text.contains("¥" + adapter(page).getItem(0).getPrice()));
    }
}
