// Stand-in for the banner library's item-click callback, under the name the app uses.
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}
