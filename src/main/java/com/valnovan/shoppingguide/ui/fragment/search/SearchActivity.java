/*
 * Shows the search screen by putting a DtkSearchFragment into the activity's content view.
 */
package com.valnovan.shoppingguide.ui.fragment.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 搜索: hosts DtkSearchFragment.
 */
public class SearchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity gets its fragment back from the fragment manager, so the fragment is
        // added only on first creation; without this check, recreation would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, DtkSearchFragment.newInstance("search"))
                    .commit();
        }
    }
}
