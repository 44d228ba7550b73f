/*
 * Every row in this list is a CategoryNewItemHolder created from the inherited context and
 * EventTracker. Binding passes the holder the Node at the row's position together with this
 * adapter, and the holder does the rendering, click forwarding and exposure reporting.
 */
package com.sytavel.obmeza.ui.homecategory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.ui.homecategory.adapter.viewholder.CategoryNewItemHolder;

import app.track.EventTracker;

public class HomeNewCategoryAdapter extends BaseRecycleAdapter<Node> {

  public HomeNewCategoryAdapter(Context mContext, EventTracker exposureMgr) {
    super(mContext, exposureMgr);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((CategoryNewItemHolder) holder).bind(position, mDataList.get(position), this);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Only one holder type is ever created, so the cast in onBindViewHolder holds for every
    // position.
    return new CategoryNewItemHolder(mContext, mExposureMgr);
  }
}
