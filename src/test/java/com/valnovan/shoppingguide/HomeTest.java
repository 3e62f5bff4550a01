/*
 * Tests the home tab of IndexActivity. launch starts the activity, optionally with an intent, and
 * waits for the five category pages. The tests cover the category tabs, the grid pop-up and how it
 * takes the back key, the title bar's hot word and float ad, opening search, opening a category
 * pushed through the intent, and reloading after a failed category load.
 */
package com.valnovan.shoppingguide;

import android.content.Intent;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.ui.fragment.search.SearchActivity;
import com.valnovan.shoppingguide.ui.index.IndexActivity;
import com.valnovan.shoppingguide.ui.index.home.IndexTodayNewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    private IndexActivity activity;

    private void launch(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // The server data gives five categories.
        waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter().getCount() == 5);
    }

    @Test
    public void tabsFollowCategoriesAndATapShowsThatCategory() throws Exception {
        launch(null);
        waitForText(activity, "数码");
        // The tab titles must appear next to each other in this order in the screen text.
        assertTrue(screen(activity).contains("精选, 女装, 食品, 数码"));
        // Child 0 is the RecyclerIndicatorView that CustomTabLayout adds in its constructor.
        RecyclerView tabs = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        // A tap on tab 2 moves the pager through the indicator's click listener.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
        // The text is the content of the category on page 2.
        waitForText(activity, "食品 坚果");
    }

    @Test
    public void gridOpensPagesAndBackClosesItFirst() throws Exception {
        launch(null);
        View pop = activity.findViewById(R.id.layout_today_pop);
        // Tapping the deploy button opens the pop-up with the category grid.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        settle();
        assertEquals(5, grid.getAdapter().getCount());
        // Choosing cell 2 moves the pager to page 2 and closes the pop-up.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        settle();
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());

        // Reopens the pop-up to check how back behaves while it is open.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        // Back must be consumed while the pop-up is open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle();
        assertEquals(View.GONE, pop.getVisibility());
        // Closing the pop-up takes the back press, so the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void titleShowsHotWordFloatAdClosesAndSearchBarOpensSearch() throws Exception {
        launch(null);
        final View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        // The float ad becomes visible only after its data arrives.
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        // The title bar shows the hot search word from the server.
        waitFor(() -> "连衣裙".equals(((TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc)).getText().toString()));
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        // The search bar opens SearchActivity.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushedCategoryOpensItsPageOnce() throws Exception {
        // The extra "classify_id" with value "2" must open page 2.
        launch(new Intent().putExtra("classify_id", "2"));
        waitFor(() -> IndexTodayNewsFragment.viewPager.getCurrentItem() == 2);
        // The pending flag is cleared once used; AppTest resets it before every test.
        assertFalse(IndexActivity.pushPending);
    }

    @Test
    public void failedCategoryLoadShowsErrorWhoseTapReloads() throws Exception {
        // Stopped before launch, so the category request fails.
        server.stop();
        activity = Robolectric.setupActivity(IndexActivity.class);
        final View error = activity.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // A new server must be running before the retry tap.
        startApi();
        error.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter().getCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
