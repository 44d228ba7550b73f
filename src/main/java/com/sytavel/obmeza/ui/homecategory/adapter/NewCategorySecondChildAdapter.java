/*
 * Shows the child Nodes of one second-level group either as grid cells or as text rows, chosen by
 * the isGrid flag given at construction. NewCategorySecondHolder creates a new instance of this
 * adapter each time it binds, so a style change never reuses old holders.
 */
package com.sytavel.obmeza.ui.homecategory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.ui.homecategory.adapter.viewholder.NewCategoryChildGridHolder;
import com.sytavel.obmeza.ui.homecategory.adapter.viewholder.NewCategoryChildListHolder;

import app.track.EventTracker;

public class NewCategorySecondChildAdapter extends BaseRecycleAdapter<Node> {
  /**
   * Set only in the constructor; creation and binding both read it, so they agree on the holder
   * class.
   */
  private boolean isGrid;

  public NewCategorySecondChildAdapter(Context mContext, boolean isGrid, EventTracker exposureMgr) {
    super(mContext, exposureMgr);
    this.isGrid = isGrid;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // These casts match the class chosen in onCreateViewHolder because both branches test the same
    // isGrid value.
    if (isGrid) {
      ((NewCategoryChildGridHolder) holder).bind(position, mDataList.get(position), this);
    } else {
      ((NewCategoryChildListHolder) holder).bind(position, mDataList.get(position), this);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (isGrid) {
      return new NewCategoryChildGridHolder(mContext, mExposureMgr);
    }
    return new NewCategoryChildListHolder(mContext, mExposureMgr);
  }
}
