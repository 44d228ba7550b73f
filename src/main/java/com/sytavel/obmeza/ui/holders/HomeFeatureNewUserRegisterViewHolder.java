/*
 * Shows a new-user registration banner that opens the login page when tapped. The click listener
 * is attached once in the constructor to the onclickview passed in, and it opens the page from the
 * holder's mActivity. Each bind only loads the feature's banner into the image.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FeatureBean;
import com.sytavel.obmeza.core.route.FlutterRouting;

import java.util.List;

//注册页
public class HomeFeatureNewUserRegisterViewHolder extends MyBaseViewHolder<FeatureBean> {
    @BindView(R.id.iv)
    ImageView iv;
    public HomeFeatureNewUserRegisterViewHolder(ListAdapter<FeatureBean> adapter, ViewGroup parent, List<FeatureBean> dataList, View onclickview, OnItemClickListener2 listener2) {
        super(adapter, parent, dataList, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_feature_newuserregister, parent, false), listener2);
        // The listener goes on onclickview rather than on the image, so onclickview must not be
        // null.
        onclickview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlutterRouting.openLoginPage(mActivity);
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, FeatureBean bean) {
        ImageRequestFactory.display(iv, bean.banner);
    }
}
