/*
 * Opens GoodsDetailActivity from the given activity, with the bean under the "goods" extra;
 * putExtra accepts it only as a Parcelable or Serializable.
 */
package com.valnovan.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.valnovan.shoppingguide.model.IntentGoodsDetailBean;
import com.valnovan.shoppingguide.ui.detail.GoodsDetailActivity;

public class IntentUtil {
    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("goods", bean));
    }
}
