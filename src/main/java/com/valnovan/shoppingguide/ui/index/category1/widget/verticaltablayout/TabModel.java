/*
 * Defines the two empty nested types a vertical tab uses for its item and badge.
 */
package com.valnovan.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * What a vertical tab shows: its item and its badge.
 */
public class TabModel {
    public static class TabItem {
    }

    public static class TabBadge {
    }
}
