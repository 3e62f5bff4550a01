/*
 * Tests the screen under the ddq tab of IndexActivity. openDdq switches to that tab and takes its
 * pager and tab indicator. One test checks the round tabs, which round is selected, and that
 * tapping a tab moves the pager. The other starts with the server down, waits for the error view,
 * restarts the server, and checks that reload brings the rounds back.
 */
package com.valnovan.shoppingguide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.ui.index.IndexActivity;
import com.valnovan.shoppingguide.ui.widget.HackyViewPager;
import com.valnovan.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DdqTest extends AppTest {
    private View ddq;
    private HackyViewPager pager;
    private RecyclerIndicatorView indicator;

    private void openDdq() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.tv_tab_ddq).performClick();
        // Index 2 relies on the fragment order of IndexActivity, where the ddq screen is third.
        ddq = activity.getSupportFragmentManager().getFragments().get(2).getView();
        pager = (HackyViewPager) ddq.findViewById(R.id.viewpager);
        indicator = (RecyclerIndicatorView) ddq.findViewById(R.id.recycler_indicator);
    }

    private String tabText(int position) {
        RecyclerView.ViewHolder holder = indicator.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void roundsShowWithTheOneInProgressSelectedAndATapShowsAnother() throws Exception {
        openDdq();
        // The pager gets an adapter only after the rounds arrive from the server.
        waitFor(() -> pager.getAdapter() != null);
        settle();
        // The server data gives five rounds.
        assertEquals(5, indicator.getAdapter().getItemCount());
        int current = pager.getCurrentItem();
        assertTrue(indicator.findViewHolderForAdapterPosition(current).itemView.isSelected());
        // The current round's tab must end with "抢购中".
        assertTrue(tabText(current).endsWith("抢购中"));
        // Picks a neighbour: from 0 it takes 1, from 3 it takes 2, so it is a valid tab whenever
        // there are at least two.
        int other = current == 0 ? 1 : current - 1;
        // The tab's click moves the pager, and the pager's page callback then reselects the tab,
        // which the next two checks confirm.
        indicator.findViewHolderForAdapterPosition(other).itemView.performClick();
        settle();
        assertEquals(other, pager.getCurrentItem());
        assertTrue(indicator.findViewHolderForAdapterPosition(other).itemView.isSelected());
        // Also shows that the newly shown round loads its own goods list.
        waitFor(() -> page(pager, other).getRecyclerView().getAdapter() != null);
    }

    @Test
    public void failedLoadShowsErrorWhoseReloadBringsTheRounds() throws Exception {
        // Stopped before the screen opens, so its first request fails.
        server.stop();
        openDdq();
        waitFor(() -> ddq.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        // A new server must be running before the reload tap, or the reload would fail as well.
        startApi();
        ddq.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager.getAdapter() != null);
        // The error view must be gone once the rounds have loaded.
        assertEquals(View.GONE, ddq.findViewById(R.id.linear_error_reload).getVisibility());
    }
}
