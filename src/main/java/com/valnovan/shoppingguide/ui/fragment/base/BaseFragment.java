/*
 * Gives the app's fragments one lifecycle frame: views are built in a fixed order, and resume,
 * pause and hidden changes combine into one visible state. setShown is the only place that state
 * changes. It calls the hooks only on a real change, so a subclass sees onVisible and onInvisible
 * alternate and never gets two in a row.
 */
package com.valnovan.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. It inflates through createView, binds the @Bind fields, creates the
 * presenter and then runs setupViews. onVisible and onInvisible follow whether the fragment is
 * shown (resumed and not hidden), and each time it is shown lazyLoad gets a chance to load.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The host of the fragment attached last. Static, so the fragments' static methods can reach it.
     */
    protected static Activity activity;
    /**
     * createView must set this. ButterKnife.bind and createContentView both use it right after.
     */
    protected View rootView;
    /**
     * Whether the fragment was last reported as shown. setShown compares against it to skip
     * repeated calls.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean isPrepared;
    /**
     * Mirrors the last onHiddenChanged value. It stays false until the first hidden change.
     */
    protected boolean hidden;
    /**
     * True from onVisible until onInvisible has run, so page stats are ended only once started.
     */
    protected boolean statStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast fails at attach time.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * The order matters: binding needs the inflated rootView, the presenter may use bound views,
     * and setupViews may use both.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        setupViews();
        return rootView;
    }

    /**
     * Inflates the layout into rootView.
     */
    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs after binding and before setupViews, so a subclass can give its presenter the bound
     * views.
     */
    public void initPresenter() {
    }

    /**
     * Runs once the views are bound and the presenter exists.
     */
    protected void setupViews() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void onRefreshStateChanged() {
    }

    public void onLoadStateChanged() {
    }

    public void onResumeExtra() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeExtra();
        // A fragment resumed while hidden stays not shown until onHiddenChanged(false).
        setShown(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setShown(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Checking isResumed keeps a hidden change made while paused from reporting the fragment
        // as shown. onResume reports it later.
        setShown(!hidden && isResumed());
    }

    private void setShown(boolean shown) {
        // Resume and unhide can both ask to show. The guard makes the second a no-op, so lazyLoad
        // runs once per time the fragment is shown.
        if (shown == isVisibleToUser) {
            return;
        }
        if (shown) {
            isVisibleToUser = true;
            statStarted = true;
            onVisible();
            // Runs on every show, after onVisible. lazyLoad itself must decide whether data is
            // already loaded.
            lazyLoad();
        } else {
            // Called before the flags are cleared, so onInvisible still sees isVisibleToUser and
            // statStarted as true.
            onInvisible();
            isVisibleToUser = false;
            statStarted = false;
        }
    }
}
