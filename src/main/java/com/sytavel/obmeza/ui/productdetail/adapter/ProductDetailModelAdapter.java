/*
 * Lists product detail models over a list given once at construction, with one ModelHolder per
 * entry inflated from item_model.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailModel;
import com.sytavel.obmeza.ui.productdetail.holder.ModelHolder;

import java.util.List;

public class ProductDetailModelAdapter extends RecyclerView.Adapter<ModelHolder> {

  private List<ProductDetailModel> models;

  public ProductDetailModelAdapter(List<ProductDetailModel> models) {
    this.models = models;
  }

  @Override
  public void onBindViewHolder(@NonNull ModelHolder holder, int position) {
    // With a null list getItemCount returns 0, so binding is not requested and this guard is not
    // reached in normal use.
    if (models != null) {
      holder.onBindView(models.get(position));
    }
  }

  @NonNull
  @Override
    public ModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model, parent, false);
        return new ModelHolder(view);
    }

  @Override
  public int getItemCount() {
    return models == null ? 0 : models.size();
  }

  /**
   * Returns the held list itself, so callers that change it must notify the adapter.
   */
  public List<ProductDetailModel> getData() {
    return models;
  }
}
