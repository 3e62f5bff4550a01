/*
 * Shows one goods item as four lines of text, read from the "goods" extra that the opener must
 * supply.
 */
package com.valnovan.shoppingguide.ui.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valnovan.shoppingguide.model.IntentGoodsDetailBean;

/**
 * 商品详情: the name, price, coupon and sales of the goods it is opened with.
 */
public class GoodsDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity needs the "goods" extra holding an IntentGoodsDetailBean. The layout is a
        // single TextView built in code.
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) getIntent().getSerializableExtra("goods");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // The double values print as Java prints them, so a price of 10 shows as "¥10.0" and 9.9
        // as "¥9.9".
        text.setText(bean.getGoodsName() + "\n¥" + bean.getPrice() + "\n券 " + bean.getCoupon_value() + "\n已售 " + bean.getSell_num());
        setContentView(text);
    }
}
