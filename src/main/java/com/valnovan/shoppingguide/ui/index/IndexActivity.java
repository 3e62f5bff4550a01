/*
 * Sets up the app's main screen. Three tab fragments are added once to one frame, and the bottom
 * bar only shows or hides them. TAB_IDS, fragments and currentTab share one index: tab i shows
 * fragments[i], and the key handling asks that same fragment first. A push start stores its id in
 * ClassifyPrefs before the home fragment exists.
 */
package com.valnovan.shoppingguide.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.cache.prefs.ClassifyPrefs;
import com.valnovan.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.valnovan.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.valnovan.shoppingguide.ui.index.nine.IndexNineNewFragment;

/**
 * The launcher: home, 9.9 and ddq behind a bottom bar. Started with the extra "classify_id" (a
 * push), it stores the id and sets pushPending, so home opens that category's page once its tabs
 * are in.
 */
public class IndexActivity extends AppCompatActivity {
    public static boolean pushPending;
    /**
     * Indexes match fragments: a tap on TAB_IDS[i] shows fragments[i].
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_nine, R.id.tv_tab_ddq};
    private final Fragment[] fragments = new Fragment[3];
    /**
     * Set by showTab and read by onKeyDown to choose which fragment's static key method decides.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // A plain launch has no extra, so pushPending keeps its value and nothing is stored.
        String pushId = getIntent().getStringExtra("classify_id");
        if (pushId != null) {
            ClassifyPrefs.setClassifyId(getApplicationContext(), pushId);
            pushPending = true;
        }
        // The order must match TAB_IDS: 0 is home, 1 is 9.9 and 2 is ddq.
        fragments[0] = IndexTodayNewsFragment.newInstance("home");
        fragments[1] = IndexNineNewFragment.newInstance("nine");
        fragments[2] = IndexDdqNewFragment.newInstance("ddq");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.frame_index_content, fragments[i]);
            // The anonymous listener needs a final copy of the loop index.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // commitNow adds all three fragments synchronously, so showTab can show and hide them
        // right after in the same call.
        transaction.commitNow();
        // Home is selected first, and the other two fragments are hidden.
        showTab(0);
    }

    /**
     * Shows the fragment of tab index and hides the others.
     */
    private void showTab(int index) {
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            TextView tab = (TextView) findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            // The selected tab gets the orange text and the rest get grey. Tapping the shown tab
            // again just redoes the same hide and show.
            tab.setTextColor(i == index ? 0xFFFF4400 : 0xFF666666);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }

    /**
     * The shown fragment's key method decides first; a back key it doesn't take closes the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean taken;
        if (currentTab == 0) {
            // The fragment method runs for every key, not only back, before keyCode is checked.
            taken = IndexTodayNewsFragment.handleBackKey(keyCode, event);
        } else if (currentTab == 1) {
            taken = IndexNineNewFragment.isNotBackKey(keyCode, event);
        } else {
            taken = IndexDdqNewFragment.isNotBackKey(keyCode, event);
        }
        // Other keys go to the default handling whatever the fragment returned.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // A back key that no fragment takes closes the activity. Either way, back is always
        // reported as consumed.
        if (!taken) {
            finish();
        }
        return true;
    }
}
