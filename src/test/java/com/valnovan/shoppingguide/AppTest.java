/*
 * Base class for Robolectric tests of the app. Before each test it resets static state that would
 * otherwise carry over from earlier tests in the same JVM. It then starts a GuideApiServer and
 * publishes its address in the "api.base_url" system property, which the app reads. After each
 * test the server is stopped. Tests stop the server to force load failures, then call startApi to
 * bring one back before a reload. The helpers poll for a condition, run the main looper's clock,
 * read all on-screen text, and fetch the goods page of a pager.
 */
package com.valnovan.shoppingguide;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnovan.shoppingguide.ui.index.IndexActivity;
import com.valnovan.shoppingguide.ui.index.home.GoodsListPagerAdapter;
import com.valnovan.shoppingguide.ui.index.home.IndexGoodsListPage;
import com.valnovan.shoppingguide.ui.index.home.category.TodayNewsPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.GuideApiServer;
import stub.StartApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected GuideApiServer server;

    @Before
    public void startServer() throws Exception {
        // Both fields are static, so a value left by an earlier test would change how the next
        // launch behaves.
        IndexActivity.pushPending = false;
        TodayNewsPresenter.classifyList = new ArrayList<>();
        startApi();
    }

    @After
    public void stopServer() {
        // Stops whichever server startApi created last, including one restarted in the middle of a
        // test.
        server.stop();
    }

    protected void startApi() throws Exception {
        server = new GuideApiServer(0);
        // Overwrites the property, so a restarted server can have a new address and later requests
        // go to it.
        System.setProperty("api.base_url", server.baseUrl());
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        StartApp.waitFor(done);
    }

    /** Lets the main looper's clock run, for animations and layout. */
    protected static void settle() {
        // Runs main-thread tasks due within one second of looper time, so scrolls, animations and
        // posted layout finish.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    protected static String screen(Activity activity) {
        return StartApp.texts(activity.getWindow().getDecorView()).toString();
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches a substring anywhere in the screen's combined text, not a single view.
                return screen(activity).contains(text);
            }
        });
    }

    protected static View find(FragmentActivity activity, int id) {
        return activity.findViewById(id);
    }

    protected static IndexGoodsListPage page(android.support.v4.view.ViewPager pager, int position) {
        // Assumes the pager's adapter is a GoodsListPagerAdapter; any other adapter throws
        // ClassCastException.
        return ((GoodsListPagerAdapter) pager.getAdapter()).getPage(position);
    }
}
