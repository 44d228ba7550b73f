/*
 * Binds the header cards of the hot list. Each card's size comes from the screen width, so three
 * cards fit across a row, with fixed margins.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.patlife.PatHotTopBean;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeHotHeadHolder;

import app.ui.ScreenUtils2;

public class PatLifeHotHeaderAdapter extends BaseRecycleAdapter<PatHotTopBean> {
    public PatLifeHotHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatLifeHotHeadHolder headHolder = (PatLifeHotHeadHolder) holder;
        headHolder.onBindView(position,mDataList.get(position),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The root is inflated without attaching it to its parent, so the layout params set below
        // are the ones it keeps.
        View inflate = inflater.inflate(R.layout.item_pat_hot_top, viewGroup, false);
        int screenWidth = ScreenUtils2.getScreenWidth();
        int horizontalSpace = ScreenUtils2.dpToPx(38f);
        // The width is screen width minus 38dp, split by three with integer division. For example,
        // if getScreenWidth returns 1080 and dpToPx(38f) returns 114, the width is (1080-114)/3 =
        // 322. The height is a fixed 200dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((screenWidth - horizontalSpace) / 3, ScreenUtils2.dpToPx(200f));
        int margins = ScreenUtils2.dpToPx(5f);
        // The same 5dp margin is applied on all four sides of every card.
        layoutParams.setMargins(margins,margins,margins,margins);
        inflate.setLayoutParams(layoutParams);
        PatLifeHotHeadHolder headHolder = new PatLifeHotHeadHolder(inflate);
        return headHolder;
    }
}
