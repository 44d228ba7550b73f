/*
 * Row holder for an error entry in the home list. It inflates the error layout, binds its frame
 * and message views through ButterKnife, and hides the error frame as soon as it is built.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class HomeErrorHolder extends BasicViewHolder<ModuleInfo<Object>> {

    @BindView(R.id.fl_errot)
    FrameLayout frameLayoutError;

    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;

    @Keep
    public HomeErrorHolder(ViewGroup parent) {
        // The layout is inflated against a throwaway FrameLayout without attaching it, so its root
        // gets FrameLayout layout params rather than params from the real parent.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_error, new FrameLayout(parent.getContext()), false));
        ButterKnife.bind(this, itemView);

        //hide error view
        frameLayoutError.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<Object> moduleInfo) {
        tvErrorMessage.setText("");

    }
}
