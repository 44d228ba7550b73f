package com.sytavel.obmeza.ui.home.adapter;

import android.view.ViewGroup;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.SceneProductList;
import com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * Home module (list pages) with a scene title and a row of products, the list-page twin of the
 * home tab's HomeSceneProductListHolder; it shares that holder's layout and widgets.
 */
public class HomeSceneProductListHolder extends BasicViewHolder<ModuleInfo<SceneProductList>> {

    private final HomeTitleView titleView;
    private final HomeCrossProductsRecycleView productList;
    private final HomeNoSceneHolder.Binder binder = new HomeNoSceneHolder.Binder();

    public HomeSceneProductListHolder(ViewGroup parent) {
        super(parent, R.layout.home_recycle_item_scene_product_list);
        titleView = itemView.findViewById(R.id.title_view);
        productList = itemView.findViewById(R.id.product_list);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<SceneProductList> item) {
        SceneProductList data = item.getMapping().data;
        if (data.getMargin() != null) {
            data.getMargin().setPaddingVerticalRelative(itemView, DENSITY);
        }
        boolean displayNumber = data.getProduct() != null && Boolean.TRUE.equals(data.getProduct().getDisplay_number());
        binder.bind(titleView, productList, data, data.getFront_products(), displayNumber, item);
    }
}
