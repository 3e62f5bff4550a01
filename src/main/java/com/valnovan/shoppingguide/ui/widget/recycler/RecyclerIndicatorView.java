/*
 * Shows page titles as a horizontally scrolling list of text tabs and keeps them in step with a
 * ViewPager in both directions. setTabs copies the titles, listens for page changes and selects
 * the pager's current page at once. Every change of page goes through select, which stores the
 * index and rebinds all tabs, so the selected tab gets its size, colour and selected state. A tap
 * on a tab does not call select itself: it moves the pager, and the pager's page-change callback
 * then calls select.
 */
package com.valnovan.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of tabs bound to a pager: a tap on a tab shows its page, and a page change
 * selects its tab.
 */
public class RecyclerIndicatorView extends RecyclerView {
    /**
     * Filled by copying the caller's list, so later changes to that list do not reach the tabs.
     */
    private final List<String> titles = new ArrayList<>();
    private ViewPager pager;
    private int selected;
    /**
     * Both sizes default to 14sp, so tabs look the same size until setTabTextSize is called.
     */
    private float selectedSize = 14f, normalSize = 14f;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new TabsAdapter());
    }

    /**
     * New sizes apply only when tabs are next bound, for example on the next select.
     */
    public void setTabTextSize(float selectedSize, float normalSize) {
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
    }

    public void setTabs(List<String> titles, ViewPager pager) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Selects the current page now, because the listener fires only on later page changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        // Rebinds every tab so that the tab selected before loses its highlight.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    private class TabsAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            tab.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp.
            tab.setPadding(24, 0, 24, 0);
            tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // Uses an empty anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            tab.setText(titles.get(position));
            tab.setSelected(position == selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == selected ? selectedSize : normalSize);
            // Two fixed opaque ARGB colours: one for the selected tab and one for the others.
            tab.setTextColor(position == selected ? 0xFFFF4400 : 0xFF333333);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position instead of the bound position, because
                    // the holder may be recycled for another tab.
                    pager.setCurrentItem(holder.getAdapterPosition(), true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
