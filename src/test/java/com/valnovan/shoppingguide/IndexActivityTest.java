/*
 * Tests IndexActivity's bottom tabs: which fragment is visible after each tab tap, and that back
 * on the home tab closes the activity.
 */
package com.valnovan.shoppingguide;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexActivityTest extends AppTest {

    @Test
    public void homeShowsFirstTabsSwitchAndBackCloses() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        // The fragment order is home at 0, nine at 1 and ddq at 2.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0).isVisible());
        assertFalse(fragments.get(1).isVisible());
        // Waits for goods to load, shown by the text "已售".
        waitForText(activity, "已售");
        assertTrue(screen(activity).contains("首页"));

        find(activity, R.id.tv_tab_nine).performClick();
        // Each tab tap shows its own fragment and hides the one shown before.
        assertTrue(fragments.get(1).isVisible());
        assertFalse(fragments.get(0).isVisible());
        find(activity, R.id.tv_tab_ddq).performClick();
        assertTrue(fragments.get(2).isVisible());
        assertFalse(fragments.get(1).isVisible());

        find(activity, R.id.tv_tab_home).performClick();
        // With no pop-up open, back on the home tab is consumed and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
