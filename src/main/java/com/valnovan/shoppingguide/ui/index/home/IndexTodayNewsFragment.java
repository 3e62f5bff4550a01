/*
 * Builds the home tab and hands its data loading to a TodayNewsPresenter, which is created with
 * this fragment as its view. The classify pop-up is a small state machine: deployState, the deploy
 * button and setPopVisible open and close it with animations, and the back key, a grid pick, a
 * search tap or a push close it. Views found in createView live in static fields, so push handling
 * and the back key can use them without an instance. Call order matters: initPresenter must run
 * before setupViews or any static method, and createView must run before anything reads the static
 * views.
 */
package com.valnovan.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.cache.prefs.ClassifyPrefs;
import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnovan.shoppingguide.ui.index.IndexActivity;
import com.valnovan.shoppingguide.ui.index.home.category.TodayNewsPresenter;
import com.valnovan.shoppingguide.ui.widget.DragFloatView;
import com.valnovan.shoppingguide.ui.widget.HackyViewPager;
import com.valnovan.shoppingguide.ui.widget.MyGridView;
import com.valnovan.shoppingguide.ui.widget.XWebView;
import com.valnovan.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valnovan.shoppingguide.util.log.AppLog;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * Home tab fragment. It hosts the classify ViewPager, the tab strip, the pop-up classify grid and
 * the floating buttons. Many views sit in static fields so the static methods below can reach them
 * without an instance. createView refills those fields on every inflate, so they always point at the
 * latest view tree.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsViews {
    /**
     * Static so other classes and the static methods here can reach the pager. It is reassigned in
     * createView on each inflate.
     */
    public static HackyViewPager viewPager;
    /**
     * 首页搜索条
     */
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    /**
     * 首页Logo
     */
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    /**
     * Found inside the tab frame in setupViews; getTabLayout returns null until then.
     */
    private CustomTabLayout tabLayout;
    /**
     * 热搜文字描述
     */
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    /**
     * Logo
     */
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    /**
     * 展开全部显示分类
     */
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    private static LinearLayout linearTitleTodayNew;
    /**
     * 配置标签的容器
     */
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    /**
     * 配置标签的容器
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * 图片-出错提醒
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    /**
     * 文字-出错提醒
     */
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    /**
     * Button-重新加载
     */
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    /**
     * 重新加载View
     */
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * 控件-首页广告拖动
     */
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    /**
     * Linear-悬浮关闭按钮
     */
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    /**
     * Image-悬浮内容图片
     */
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    /**
     * 控件-展开分类列表
     */
    private static LinearLayout layoutTodayPop;
    /**
     * 图片-展开分类
     */
    private static ImageView imgTodayDeploy;
    /**
     * GridView-展开分类
     */
    private static MyGridView gridTodayDeployPop;
    /**
     * TextView-选择分类提示
     */
    private static TextView tvTodayChoseType;

    /**
     * Returns the view_cut_line found in createView, which is a different view from the bound
     * viewCutLineIndicator; it is null until createView first runs.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    /**
     * View-分割线指示器
     */
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    private static View viewCutLine;
    /**
     * setPopVisible calls reset on the current deployAnimation before it replaces it, so this
     * field must be non-null before the first open; the deploy button's click handler assigns it
     * first.
     */
    private static Animation deployAnimation;
    private static Animation popAnimation;
    private static Animation layoutDismissAnimation;
    /**
     * 控件-关闭弹出视图
     */
    private static View viewPopClose;
    /**
     * 0 while the classify pop-up is closed and 1 while it is open. The deploy click handler reads
     * it to choose between opening and closing. Because it is static, setupViews resets it for
     * each new view tree.
     */
    private static int deployState;
    /**
     * 浮动按钮
     */
    private static RelativeLayout relativeFloatBtn;
    private static TextView textFloatBtnNumCurrent, textFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    /**
     * initPresenter sets this. setupViews and every static method below use it, so it must be
     * set before any of them run.
     */
    private static TodayNewsPresenter presenter;

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTextFloatBtnNumCurrent() {
        return textFloatBtnNumCurrent;
    }

    public static TextView getTextFloatBtnNumTotal() {
        return textFloatBtnNumTotal;
    }

    private VisibilityListener visibilityListener;
    /**
     * 效果背景
     */
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * 出效果
     */
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;

    /**
     * 刷新数据
     */
    public static void refreshList() {
        // Reloads the list data only; the tabs and the floating ad are left as they are.
        presenter.loadData();
    }

    //界面重新加载
    public static void reloadData() {
        // Unlike refreshList, this also rebuilds the tabs first and then reloads the floating ad.
        presenter.initTabs();
        presenter.loadData();
        presenter.loadData();
        presenter.loadFloatAd();
    }

    /**
     * 推送跳转时切换到对应分类页
     */
    public static void showCurrentClassifyPage() {
        // This is true only when createView has run (so the pop-up view exists) and IndexActivity
        // has flagged a pending push; in every other case the page stays as it is and popShown
        // ends up false.
        popShown = layoutTodayPop != null && IndexActivity.pushPending;
        if (popShown) {
            setPopVisible(false);
            int currentPage = 0;
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.classifyList;
            AppLog.log("push-todayClassifyList-->" + (todayClassifyList == null ? 0 : todayClassifyList.size()));
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                // The saved classify id is compared as a string against each cid plus "", so a cid
                // of 12 matches a stored "12".
                String currentItemId = ClassifyPrefs.getClassifyId(activity.getApplicationContext());
                // The classify at list index i sits on pager page i + 1, so a match at index 2
                // opens page 3. The loop never breaks, so with duplicate cids the last match wins.
                // With no match, or a null or empty list, the pager goes to page 0.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    String classifyId = todayClassifyList.get(i).getCid() + "";
                    if (classifyId.equals(currentItemId)) {
                        currentPage = i + 1;
                    }
                }
            }
            AppLog.log("push-currentPage-->" + currentPage);
            // Cleared before the switch so that a later call does not jump again for the same
            // push.
            IndexActivity.pushPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * The pop-up is closed first so its dismiss animation plays while the pager scrolls; the grid
     * position is used unchanged as the pager index.
     */
    private void selectPage(int index) {
        setPopVisible(false);
        viewPager.setCurrentItem(index, true);
    }

    /**
     * 响应返回键，关闭分类弹层
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true when back closed the pop-up and false when back should pass on. Any other
        // key returns true. Needs createView to have run, since it reads layoutTodayPop.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                setPopVisible(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 响应GridView的点击事件
     */
    private void initGridListener() {

        // This runs each time the pop-up opens, so the grid adapter is rebuilt from the
        // presenter's current data and the click listener is replaced.
        presenter.initGridAdapter();

        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // The float button stays hidden after a pick, just as setPopVisible(true) hid it
                // when the pop-up opened.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void openSearch() {
        // Records the search-bar tap with StatAgent, closes any open pop-up, and then hands off to
        // presenter.startSearch.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        setPopVisible(false);
        presenter.startSearch();
    }

    /**
     * item is stored under the argument key "tag". Fragment arguments are kept when the system
     * recreates the fragment, which constructor parameters are not.
     */
    public static IndexTodayNewsFragment newInstance(String item) {
        final Bundle args = new Bundle();
        args.putString("tag", item);
        final IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by showCurrentClassifyPage to whether it handled a pending push. Cleared again in onDestroyView().
     */
    public static boolean popShown = false;

    /**
     * 弹出式视图
     *
     * @param visible true 可见
     */
    private static void setPopVisible(boolean visible) {
        // Opening loads fresh animations each time, shows the pop-up and the choose-type hint,
        // animates the arrow and the grid, sets deployState to 1 and hides the float button.
        if (visible) {
            deployAnimation.reset();
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnimation);

            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnimation);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else if (layoutTodayPop.isShown()) {
            deployAnimation.reset();
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(deployAnimation);

            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeployPop.startAnimation(popAnimation);
            layoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

            popAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The pop-up is set to GONE only when the grid's dismiss animation ends, so it
                    // stays visible, and isShown stays true, while the grid animates out.
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            deployState = 0;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener is told first. The StatAgent page is ended only when the base class's
        // isVisibleToUser flag is set, which pairs it with the onPageStart in onVisible.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (isVisibleToUser) {
            StatAgent.onPageEnd();
            AppLog.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupViews() {
        // The tab strip is inflated with attachToRoot false and then attached by addView, so the
        // findViewById on tab that follows can find the CustomTabLayout.
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTabTextSize(13f, 13f);

        // These presenter calls run after tabLayout is assigned, so getTabLayout is non-null while
        // they run.
        presenter.initTabs();
        presenter.loadData();
        presenter.loadFloatAd();
        presenter.loadTitleBar();

        linearTitleTodayRec.setOnClickListener(this);

        deployState = 0;
        // Tapping either the close view or the pop-up's own background closes the pop-up.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopVisible(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopVisible(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deployAnimation is assigned before setPopVisible runs, because setPopVisible
                // calls reset on it.
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnimation);
                // A deployState of 0 rebuilds the grid and then opens the pop-up; a deployState of
                // 1 closes it.
                if (deployState == 0) {
                    initGridListener();
                    setPopVisible(true);
                } else if (deployState == 1) {
                    setPopVisible(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        //设置背景透明
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // This chrome client ignores load progress and passes titles on to the default handling.
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));

    }

    @Override
    public void initPresenter() {
        // Each call replaces the static presenter, so every static method drives the fragment
        // instance that initialised most recently.
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are filled from the view that super.onCreateView returns, and
        // ButterKnife.unbind in onDestroyView clears them again.
        ButterKnife.bind(this, view);
        AppLog.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView belongs to BaseFragment. It is inflated without attaching to container, and
        // every static view below is looked up inside it.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        textFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        textFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getImageTitleLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Resets the saved classify id to "-1", so until a new id is saved, a push lookup can
        // match only a classify whose cid is -1.
        ClassifyPrefs.setClassifyId(activity.getApplicationContext(), "-1");
        popShown = false;
        AppLog.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getGridView() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onClick(View view) {
        // Only the search bar registers this listener (in setupViews), so any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.linear_title_search_rec:
                openSearch();
                break;
        }
    }

    @Override
    public LinearLayout getLinearIndexTitleLogo() {
        return linearIndexTitleLogo;
    }

    @Override
    public TextView getTvTitleHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name reported is the class's simple name plus "_首页", which for this class is
        // "IndexTodayNewsFragment_首页".
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_首页");
        AppLog.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * Receives true from onVisible and false from onInvisible; both callers skip the call while no
     * listener is set.
     */
    public interface VisibilityListener {
        public void onVisibilityChanged(boolean isVisible);
    }
}
