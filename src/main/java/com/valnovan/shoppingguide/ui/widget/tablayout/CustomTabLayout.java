/*
 * Wraps a RecyclerIndicatorView that fills this layout and feeds it the pager's page titles.
 * setViewPager reads every title from the pager's adapter, then passes them and the pager to the
 * indicator, which handles the syncing from then on.
 */
package com.valnovan.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valnovan.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip with one tab per page title of a pager, following it and selecting a page on tap.
 */
public class CustomTabLayout extends FrameLayout {
    private final RecyclerIndicatorView indicator;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code with null attributes; only the sizes and pager set through this class
        // configure it.
        indicator = new RecyclerIndicatorView(context, null);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Text sizes in sp of the selected and the other tabs.
     */
    public void setTabTextSize(float selectedSize, float normalSize) {
        indicator.setTabTextSize(selectedSize, normalSize);
    }

    public void setViewPager(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        // The pager must already have an adapter. Titles are read once here, so pages added later
        // get no tab.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A null page title becomes the text "null", since String.valueOf is given an Object.
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        indicator.setTabs(titles, pager);
    }
}
