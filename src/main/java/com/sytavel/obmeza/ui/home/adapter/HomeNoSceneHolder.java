package com.sytavel.obmeza.ui.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.ProductPojo;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.HomeTitle;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NoSceneProductList;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.List;

import app.track.EventTracker;
import page.PageUri;

/**
 * Home module (list pages) with a title and a row of products, the list-page twin of the home
 * tab's HomeNoSceneProductListHolder; it shares that holder's layout and widgets.
 */
public class HomeNoSceneHolder extends BasicViewHolder<ModuleInfo<NoSceneProductList>> {

    private final HomeTitleView titleView;
    private final HomeCrossProductsRecycleView productList;
    private final Binder binder = new Binder();

    public HomeNoSceneHolder(ViewGroup parent) {
        super(parent, R.layout.home_recycle_item_no_scene_product_list);
        titleView = itemView.findViewById(R.id.home_title_view);
        productList = itemView.findViewById(R.id.rv_cross_products);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<NoSceneProductList> item) {
        NoSceneProductList data = item.getMapping().data;
        if (data.getMargin() != null) {
            data.getMargin().setPaddingVerticalRelative(itemView, DENSITY);
        }
        boolean displayNumber = data.getProduct() != null && Boolean.TRUE.equals(data.getProduct().getDisplay_number());
        binder.bind(titleView, productList, data, data.getFront_products(), displayNumber, item);
    }

    /**
     * Binds the title through the module and the products through a HomeModuleBean made from it,
     * since the product row tracks its positions on such a bean. The row's tracker is set once per
     * page, as setExposureMgr resets the row.
     */
    static final class Binder {
        private PageUri boundPage;

        void bind(HomeTitleView title, HomeCrossProductsRecycleView products, HomeTitle data,
                  List<ProductPojo> frontProducts, boolean displayNumber, ModuleInfo<?> item) {
            PageUri page = item.exu == null ? null : item.exu.page;
            if (page == null) return;
            title.bindModuleTitle(data, item, page);
            if (frontProducts == null) return;
            if (boundPage != page) {
                boundPage = page;
                products.setExposureMgr(new EventTracker(page));
            }
            products.bindData(frontProducts, toModuleBean(item, page), displayNumber);
        }
    }

    @NonNull
    static HomeModuleBean toModuleBean(ModuleInfo<?> item, PageUri page) {
        HomeModuleBean bean = new HomeModuleBean();
        bean.setType(item.getType());
        bean.setId(item.getId());
        bean.setTag(item.getTag());
        bean.setContent(item.getContent());
        bean.setPositionContent(item.getPosition_content());
        bean.setFloor(item.floor);
        bean.setTest_add(item.getTest_add());
        bean.setTrackEventName(item.getTrackEventName());
        bean.setMenuName(item.getMenuIndex());
        bean.setPageUri(page);
        try {
            bean.setSchedule_id((int) Double.parseDouble(item.getSchedule_id()));
        } catch (NumberFormatException e) {
            bean.setSchedule_id(0);
        }
        return bean;
    }
}
