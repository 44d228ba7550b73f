/*
 * Shows a product in an event list by handing the work to a ProductCellVH whose hooks are
 * overridden for this screen. The cell reports that it is not on the home page, builds tracking
 * position strings from its one-based row number, and turns on the add-cart test only when the
 * hosting context is a ProductsInEventAct opened from the cart page. The constructor inflates the
 * cell's layout and binds the cell to it, and each bind passes the position and product on.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.view.ViewGroup;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.bean.ProductBean;
import com.sytavel.obmeza.ui.ProductsInEventAct;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.List;

public class EventViewHolder extends MyBaseViewHolder<ProductBean>{


    private final ProductCellVH mProductCardVH = new ProductCellVH() {
        @Override
        public boolean isShowInHome() {
            return false;
        }

        @Override
        public String getPitPosition() {
            // Adds 1 to sPosition so the tracking string counts rows from one.
            return String.format("dailyspecial_detail-default-productlist1-%s", EventParams.formatThreeDigits(sPosition+1));
        }

        @Override
        public String getNewPitPosition() {
            return String.format("daily_special-productlist1-default-%s",EventParams.formatThreeDigits(sPosition+1));
        }

        @Override
        public String getNewColorPitPosition() {
            // The %s is left in the string unformatted, and the three-digit row number goes after
            // it.
            return "daily_special-productlist1-%s-"+EventParams.formatThreeDigits(sPosition+1);
        }

        @Override
        public boolean isTestAddCart() {
            // Any other hosting context always reports false.
            if (EventViewHolder.this.context instanceof ProductsInEventAct) {
                return ((ProductsInEventAct) EventViewHolder.this.context).isFromCartPage();
            } else {
                return false;
            }
        }
    };

    public EventViewHolder(ListAdapter<ProductBean> adapter, ViewGroup parent, List<ProductBean> dataList, View onclickview, OnItemClickListener2 listener2) {
        // The cell's layout is inflated before the base holder is built, and the cell is bound to
        // the resulting itemView right after.
        super(adapter, parent, dataList, ProductCellVH.inflate(parent), listener2);
        mProductCardVH.bind(itemView);
    }


    @Override
    public void onBindViewHolder(int position, ProductBean bean) {
        mProductCardVH.setData(position, bean);
        // Passes null as the home position content.
        mProductCardVH.setHomePositionContent(null);
    }
}
