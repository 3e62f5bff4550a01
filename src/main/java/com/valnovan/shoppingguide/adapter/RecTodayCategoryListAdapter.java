/*
 * Feeds a RecyclerView with one row per goods item plus a single footer row after them. The row's
 * position alone picks its type, so the footer's position is always the size of goodsList. The
 * adapter works on its own copy of the goods list. The load status belongs to the adapter: the
 * presenter sets it with setLoadStatus, only the footer row shows it, and a tap on a failed footer
 * calls the presenter's loadMoreData.
 */
package com.valnovan.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app450671.R;
import com.squareup.picasso.Picasso;
import com.valnovan.shoppingguide.model.GoodsNormalBean;
import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.ui.index.home.category.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one category and, last, a footer that shows the load status: 0 and 1 loading, 2
 * end of list, 3 more to load, 4 failed (a tap asks again), 11 nothing more for now. Each item's
 * content description is its position.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_FOOTER = 1;

    private final Activity activity;
    private final CategoryPresenter presenter;
    /**
     * Owned copy. Callers' lists are only read through addAll, so later changes to a caller's list
     * don't reach the rows.
     */
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * Starts at 3, so a fresh list's footer offers to load more until the presenter reports
     * another state.
     */
    private int loadStatus = 3;
    private OnItemClickListener listener;

    public RecTodayCategoryListAdapter(Activity activity, CategoryPresenter presenter, String tag, Today_Classify classify, List<GoodsNormalBean> goodsList) {
        this.activity = activity;
        this.presenter = presenter;
        this.goodsList.addAll(goodsList);
    }

    /**
     * Clears first, then goes through addData, so a refresh ends in exactly one
     * notifyDataSetChanged.
     */
    public void refreshData(Today_Classify classify, List<GoodsNormalBean> goodsList) {
        this.goodsList.clear();
        addData(goodsList);
    }

    public void addData(List<GoodsNormalBean> goodsList) {
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();
    }

    public GoodsNormalBean getItem(int position) {
        return goodsList.get(position);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    /**
     * The footer always sits at index goodsList.size(). With 20 goods, only row 20 is redrawn, not
     * the whole list.
     */
    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        notifyItemChanged(goodsList.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The footer makes the count at least 1, even when there are no goods.
        return goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 goods, positions 0 to 4 are goods and position 5 is the footer.
        return position == goodsList.size() ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(activity);
            footer.setPadding(0, 32, 0, 32);
            footer.setGravity(android.view.Gravity.CENTER);
            itemView = footer;
        } else {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_goods, parent, false);
        }
        // Set explicitly because the footer TextView is built in code and has no parent to take
        // layout params from.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough. Binding
        // reaches the children through itemView.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Set for the footer too, so the footer's description is goodsList.size().
        itemView.setContentDescription("" + position);
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) itemView).setText(footerText());
            // A recycled footer holder gets a fresh listener on each bind. The listener reads
            // loadStatus when tapped, not when bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed load retries. Switching to 0 before asking makes the footer
                    // read as loading, and a second tap does nothing until the status is 4 again.
                    if (loadStatus == 4) {
                        setLoadStatus(0);
                        presenter.loadMoreData();
                    }
                }
            });
            return;
        }
        GoodsNormalBean goods = goodsList.get(position);
        ((TextView) itemView.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
        ((TextView) itemView.findViewById(R.id.tv_goods_info)).setText("券 " + goods.getCoupon_value() + "  已售 " + goods.getSell_num());
        // Picasso loads the image asynchronously into the recycled ImageView.
        Picasso.with(activity).load(goods.getImage()).into((ImageView) itemView.findViewById(R.id.image_goods));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the holder's current position at tap time, because the bound position
                    // can be stale once items have been added or removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    private String footerText() {
        // 0, 1 and any value not listed fall to the loading text.
        switch (loadStatus) {
            case 2:
                return "已经到底了";
            case 3:
                return "上拉加载更多";
            case 4:
                return "加载失败，点击重试";
            case 11:
                return "暂无更多";
            default:
                return "加载中…";
        }
    }
}
