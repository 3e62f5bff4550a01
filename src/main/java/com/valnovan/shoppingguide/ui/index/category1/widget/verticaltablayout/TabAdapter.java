/*
 * Supplies a tab layout with its tab count and, for each position, a weight, item, badge and
 * offset.
 */
package com.valnovan.shoppingguide.ui.index.category1.widget.verticaltablayout;

public interface TabAdapter {
    int getCount();

    int getWeight(int position);

    TabModel.TabItem getItem(int position);

    TabModel.TabBadge getBadge(int position);

    int getTabOffset(int position);
}
