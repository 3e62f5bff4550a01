/*
 * Runs a search screen inside a fragment: it inflates the search layout, binds its views and
 * exposes them to a presenter through the getters of the view interface it implements. The
 * presenter is created in initPresenter. Once the view exists and the fragment is visible,
 * lazyLoad has the presenter set up the views and load data a single time, while onResume has it
 * refresh on every resume. doSearch writes a keyword into both keyword views and passes it to the
 * presenter as a search item, and the back button hides the keyboard and closes the host activity.
 */
package com.valnovan.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnovan.shoppingguide.ui.fragment.view.ISearchFragment;
import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnovan.shoppingguide.ui.widget.CleanableEditText;
import com.valnovan.shoppingguide.util.ui.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnLoadMoreListener,
        OnItemClickListener, ISearchFragment {

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;


    /**
     * Created in initPresenter. lazyLoad and onResume use it without a null check, so it must be set
     * before either runs.
     */
    private com.valnovan.shoppingguide.presenter.fragment.iface.ISearchFragmentPresenter presenter;
    /**
     * The simple class name, "DtkSearchFragment", is the page name sent to StatAgent in onStart.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    /**
     * The field is private and only lazyLoad sets it to true, with nothing resetting it. A view
     * recreated for the same instance therefore does not trigger initViews and loadData again
     * through lazyLoad.
     */
    private boolean dataLoaded = false;

    /**
     * fragment初始化的方法
     */
    public static DtkSearchFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", category);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // onPageEnd is reported only when the hidden flag is set, closing the page started by
        // onPageStart in onStart.
        if (hidden) {
            StatAgent.onPageEnd();
        }
    }

    // 仅在可见且视图已创建时加载一次数据
    @Override
    protected void lazyLoad() {
        // The flag is set only after both presenter calls return, so if either call throws, a
        // later call to lazyLoad tries again.
        if (isVisibleToUser && isViewCreated && !dataLoaded) {
            presenter.initViews();
            presenter.loadData();
            dataLoaded = true;
        }
    }

    @Override
    protected void setupViews() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // edtSearchKeyword is null once ButterKnife.unbind has run, so the keyboard is
                // hidden only while the view is still bound.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // lazyLoad does nothing until isViewCreated is true, so the flag must be set before the
        // call. This call is what loads the data when the fragment is already visible by the time
        // its views are set up.
        isViewCreated = true;
        lazyLoad();
    }


    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view and reaches the widgets through the
        // interface getters below.
        presenter = new com.valnovan.shoppingguide.presenter.fragment.SearchFragmentPresenter(this);
    }


    public String getKeyword() {
        if (edtSearchKeyword != null) {
            // Returns the text trimmed of surrounding whitespace, so "  shoes " becomes "shoes".
            // Before binding or after unbind, it returns an empty string instead.
            return edtSearchKeyword.getText().toString().trim();
        }
        return "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the inflated view. This call
        // fills every @Bind field, and a missing id throws here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once like lazyLoad, and relies on initPresenter having
        // run first.
        presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is not added to container here; it is kept in
        // rootView for the base class.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    public void doSearch(String keyword) {
        // Null and empty keywords are ignored. The text is not trimmed, so a keyword of " " still
        // starts a search.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New hot_search = new Goods_Search_Hot_New();
            hot_search.setAct(1);
            hot_search.setName(keyword);
            hot_search.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Moves the cursor to the end of the new text, for example to position 3 for "tea".
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(hot_search);
        }
    }

    @Override
    public Intent getIntent() {
        // Returns the host activity's Intent through the view interface, so users of
        // ISearchFragment can read it without holding the activity.
        return activity.getIntent();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears all 19 view fields, so every getter below returns null
        // until the view is bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public LinearLayout getClearHistoryView() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getWordRelativeLayout() {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    /**
     * Like the other getters, this returns the field as it is. Callers therefore get null before
     * onCreateView binds the views or after onDestroyView unbinds them.
     */
    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }
}
