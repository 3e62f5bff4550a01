/*
 * Pager adapter that gives each category id one IndexGoodsListPage, built with the host fragment's
 * activity and root view. Pages are created lazily in instantiateItem and cached by position.
 * destroyItem only detaches a page's view, so a page that scrolls back in reuses its loaded list.
 * getPage lets presenters reach a page, for example to refresh it.
 */
package com.valnovan.shoppingguide.ui.index.home;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.List;

/**
 * One goods list page per category id, titled for the tabs. A page is made, and loads, when the
 * pager first shows it or a neighbour.
 */
public class GoodsListPagerAdapter extends PagerAdapter {
    private final BaseFragment host;
    private final List<String> ids;
    private final List<String> titles;
    /**
     * The pages are kept for the adapter's lifetime. Only their views come and go with the pager.
     */
    private final SparseArray<IndexGoodsListPage> pages = new SparseArray<>();

    public GoodsListPagerAdapter(BaseFragment host, List<String> ids, List<String> titles) {
        this.host = host;
        this.ids = ids;
        this.titles = titles;
    }

    /**
     * Returns null for a position the pager has not instantiated yet, so callers must check it.
     */
    public IndexGoodsListPage getPage(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IndexGoodsListPage page = pages.get(position);
        if (page == null) {
            // Building a page starts its first load. host.getView() must be non-null here, which
            // holds only once the host fragment's view exists.
            page = new IndexGoodsListPage(host.getActivity(), ids.get(position), host.getView());
            pages.put(position, page);
        }
        // The view is added on every instantiation, because destroyItem removed it from the
        // container.
        container.addView(page.getView());
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((IndexGoodsListPage) object).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager matches a child view to its page through this identity check on the cached
        // page's root view.
        return view == ((IndexGoodsListPage) object).getView();
    }
}
