// Stand-in for the swipe-to-load library's refresh callback (not served by any registry).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
