/*
 * Tests the screen under IndexActivity's nine tab, with its top navigation, tab strip, pager of
 * category pages and shared swipe-to-refresh layout. openNine switches to the tab and takes its
 * root view and pager. Each test waits for the server's categories to reach the pager before
 * checking it, and the last test first fails the load and then recovers with a new server.
 */
package com.valnovan.shoppingguide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.valnovan.shoppingguide.model.GoodsNormalBean;
import com.valnovan.shoppingguide.ui.index.IndexActivity;
import com.valnovan.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.valnovan.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NineTest extends AppTest {
    private IndexActivity activity;
    private HackyViewPager pager;
    private View nine;

    private void openNine() throws Exception {
        activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.tv_tab_nine).performClick();
        // Index 1 relies on the nine screen being the second fragment.
        nine = activity.getSupportFragmentManager().getFragments().get(1).getView();
        pager = (HackyViewPager) nine.findViewById(R.id.viewpager);
    }

    @Test
    public void tabsNavigationAndPagesShowNineCategories() throws Exception {
        openNine();
        waitFor(() -> pager.getAdapter() != null);
        settle();
        RecyclerView navigation = (RecyclerView) nine.findViewById(R.id.recycler_nine_new_top_navigation);
        // The server data gives three categories; the navigation list and the tab strip must both
        // show all three.
        assertEquals(3, navigation.getAdapter().getItemCount());
        // Child 0 of CustomTabLayout is its RecyclerIndicatorView.
        RecyclerView tabs = (RecyclerView) ((ViewGroup) nine.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(3, tabs.getAdapter().getItemCount());
        waitFor(() -> page(pager, 0).getRecyclerView().getAdapter() != null);
        GoodsNormalBean first = ((RecTodayCategoryListAdapter) page(pager, 0).getRecyclerView().getAdapter()).getItem(0);
        // The first good must come from the first category, and its price must be 9.9 or less.
        assertTrue(first.getTitle().startsWith("女装") && first.getPrice() <= 9.9);
        assertTrue(screen(activity).contains(first.getTitle()));
        // Tapping navigation item 2 must move the pager to the same page.
        navigation.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> page(pager, 2).getRecyclerView().getAdapter() != null);
        // The text is the title of category 2.
        assertTrue(screen(activity).contains("家居"));
    }

    @Test
    public void pullToRefreshReloadsShownPageAndStops() throws Exception {
        openNine();
        // Refreshes only after the first page has its goods list, so the refresh targets a loaded
        // page.
        waitFor(() -> pager.getAdapter() != null && page(pager, 0) != null && page(pager, 0).getRecyclerView().getAdapter() != null);
        // swipeLayout is a static field, shared by the whole nine screen.
        IndexNineNewFragment.swipeLayout.setRefreshing(true);
        // The spinner must stop on its own after the refresh completes.
        waitFor(() -> !IndexNineNewFragment.swipeLayout.isRefreshing());
    }

    @Test
    public void failedLoadShowsErrorWhoseReloadBringsTheTab() throws Exception {
        server.stop();
        openNine();
        // The server is down, so the first load shows the error view.
        waitFor(() -> nine.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        startApi();
        nine.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager.getAdapter() != null);
        // After the retry, the pager has all three categories.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
