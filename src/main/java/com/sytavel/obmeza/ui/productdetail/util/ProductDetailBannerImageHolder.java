/*
 * RecyclerView holder for banner picture pages. It binds the item view to an ImageOnlyBinding and
 * delegates binding to a ProductDetailImageBinder, which also receives the adapter's shared item
 * list for opening the photo viewer on click.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.databinding.ImageOnlyBinding;

import java.util.List;

public class ProductDetailBannerImageHolder extends RecyclerView.ViewHolder {
    private final ProductDetailImageBinder imageBinder;

    public ProductDetailBannerImageHolder(@NonNull View itemView, List<BannerItem<?>> items) {
        super(itemView);
        imageBinder = new ProductDetailImageBinder((ImageOnlyBinding) DataBindingUtil.bind(itemView), items);
    }

    public void bind(BannerItem<?> item, int position) {
        imageBinder.bind(item, position);
    }
}
