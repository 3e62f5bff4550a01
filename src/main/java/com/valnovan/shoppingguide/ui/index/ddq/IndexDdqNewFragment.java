/*
 * Hosts a tabbed pager screen whose data comes from a presenter and is loaded only once the page
 * is both shown and built. createView inflates the layout and stores the float-button, coordinator
 * and app bar views in static fields. setupViews then hooks the app bar's offset and marks the
 * fragment prepared. lazyLoad asks the presenter for data only if the pager has no adapter yet.
 * The presenter reaches the bound views through the getters declared by IndexDdqView, and
 * visibility changes open and close a page session with two stat services.
 */
package com.valnovan.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnovan.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.valnovan.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.valnovan.shoppingguide.ui.widget.HackyViewPager;
import com.valnovan.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.valnovan.shoppingguide.util.log.AppLog;
import com.xckj.stat.sdk.tracker.PageTracker;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqView {
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Static, so shared by every instance; createView overwrites it with the newest layout's view.
     */
    public static CoordinatorLayout coordinatorLayout;
    /**
     * Built in initPresenter with this fragment as its view; lazyLoad dereferences it, so it must
     * be set before a load is attempted.
     */
    private IndexDdqPresenter presenter;

    /**
     * Shared by all instances and updated only by the app bar listener registered in setupViews.
     */
    public static int scrollOffset = 0;
    public static AppBarLayout appBarLayout;
    /**
     * Float-button views are looked up in createView, not bound, and stay static so the static
     * getters can reach them.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;

    /**
     * These static getters return whatever the most recent createView stored, or null if
     * createView has not run yet.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Puts tag into the arguments Bundle under the key "tag"; unlike constructor values, arguments
     * are restored when the system recreates the fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True for every key code except KEYCODE_BACK.
     */
    public static boolean isNotBackKey(int keyCode,
                                       KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // statStarted is kept by the base class; the sessions are ended only while it is set.
        if (statStarted) {
            // This page name must match the one in onVisible so the stat service can pair start
            // and end.
            StatService.onPageEnd(getContext(), "\u549a\u549a\u62a2");
            PageTracker.onPageEnd();
        }
    }

    // Loads the data only once the fragment is visible and its views are prepared
    @Override
    protected void lazyLoad() {
        // setupViews sets isPrepared and then calls this method, while isVisibleToUser is kept
        // outside this class.
        if (isVisibleToUser && isPrepared) {
            try {
                // A pager that already has an adapter counts as loaded, so repeated visibility
                // changes do not reload it. A null pager, as after unbind, also skips the load.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                AppLog.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void setupViews() {

        // Relies on createView having set the static appBarLayout first.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and goes negative as it
                // collapses, e.g. -120 after 120 px of collapse.
                scrollOffset = verticalOffset;
            }
        });

        // Set before the lazyLoad call so that call's isPrepared check can pass.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Opens the page session in both stat services. The tracker's name is the class's simple
        // name, an underscore, and the same page text.
        StatService.onPageStart(getContext(), "\u549a\u549a\u62a2");
        PageTracker.onPageStart(getClass().getSimpleName() + "_\u549a\u549a\u62a2");
    }

    @Override
    public BaseFragment getSelf() {
        return this;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflater does not add the view to container; the fragment
        // framework attaches the returned root itself.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. From here on, the getters that return bound fields give
        // null until the views are bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }


}
