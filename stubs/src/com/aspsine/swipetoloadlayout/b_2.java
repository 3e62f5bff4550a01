// Stand-in for the swipe-to-load library's load-more callback, under the name the app uses.
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void e_();
}
