/*
 * Shows the title row of a recommendation block. When the product list is empty, an empty view
 * replaces the end group. The optional margin is applied as relative padding.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.RecommendTitleContent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class HomeRecommendTitleHolder extends BasicViewHolder<ModuleInfo<RecommendTitleContent>> {

    /**
     * Both fields are declared for ButterKnife view injection by id.
     */
    @BindView(R.id.group_end)
    Group groupEnd;
    @BindView(R.id.empty_view)
    View emptyView;

    public HomeRecommendTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_recommend_title, parent, false));
    }

    @Override
    public void onBindViewHolder(int i, ModuleInfo<RecommendTitleContent> topicListInfo) {
        RecommendTitleContent content = topicListInfo.mapping.data;
        // The two views are switched in opposite directions, so exactly one of them is visible for
        // any content.
        emptyView.setVisibility(content.isProductListEmpty() ? View.VISIBLE : View.GONE);
        groupEnd.setVisibility(content.isProductListEmpty() ? View.GONE : View.VISIBLE);

        // The margin is applied as padding on itemView, scaled by the DENSITY value, and only when
        // the content has a margin.
        if(content.getMargin() != null){
            Margin margin = content.getMargin();
            margin.setPaddingRelativeNewStyle(itemView, DENSITY);
        }
    }
}
