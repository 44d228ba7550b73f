/*
 * Shows a product's description and, when one is given, its brand, both read from the launching
 * Intent's extras, under a header titled with the description string. onCreate runs the base setup
 * first and then loadIntentExtras, which writes into the bound view fields, so those fields must
 * already be bound at that point.
 */
package com.sytavel.obmeza.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;

public class DescriptionActivity extends BaseAct {

    @BindView(R.id.tv_product_details)
    TextView mDescription;
    @BindView(R.id.ll_brand)
    ViewGroup ll_brand;
    @BindView(R.id.tv_brand)
    TextView tv_brand;

    public void loadIntentExtras() {
        Intent intent = getIntent();
        // With no Intent, the views keep their layout defaults.
        if (intent == null) {
            return;
        }
        String des = intent.getStringExtra("BUNDLE_KEY_PRODUCT_DETAIL_DESCRIPTION");
        String brand = intent.getStringExtra("BUNDLE_KEY_PRODUCT_DETAIL_BRAND");
        // A missing description extra gives null, which leaves the text view empty.
        mDescription.setText(des);
        // A null brand and an empty brand are treated the same: the whole brand row is hidden
        // rather than showing a blank label.
        if (TextUtils.isEmpty(brand)) {
            ll_brand.setVisibility(View.GONE);
        } else {
            tv_brand.setText(brand);
            ll_brand.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getDeepLink() {
        return "obmeza://" + getPageName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadIntentExtras();
        getCommonHeaderView().setTitle(R.string.description);
    }

    @Override
    public String getPageName() {
        return "product_detail_description";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_description;
    }
}
