/*
 * Shows a join prompt with a check-in button that opens the login page. The constructor binds the
 * views and keeps the item view's context. A click reaches onViewClicked either from the button
 * listener or through the static advice helper.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.ui.home.bean.HomeJoinBean;

import recyclerview.listener.ItemDecorationOffsets;

@Deprecated
public class HomeJoinInHolder extends RecyclerView.ViewHolder implements ItemDecorationOffsets<HomeJoinBean> {

    /**
     * Context of the item view, kept for starting the login route.
     */
    Context context;

    @BindView(R.id.join_title)
    TextView joinTitle;
    @BindView(R.id.btn_checkin)
    Button btnCheckin;

    @Keep
    public HomeJoinInHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_join, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
    }

    /** Body of the check-in click once its advice lets it continue (HomeJoinInHolderInvoker). */
    static void onCheckinClickedAdvice(HomeJoinInHolder holder, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Passes the click straight to onViewClicked, so both paths behave the same.
        holder.onViewClicked(view);
    }

    @OnClick(R.id.btn_checkin)
    public void onViewClicked(View view) {
        // Only the check-in button id opens login; clicks from any other view do nothing.
        if (view.getId() == R.id.btn_checkin) {
            FlutterRouting.openLoginPage(context);
        }
    }
}
