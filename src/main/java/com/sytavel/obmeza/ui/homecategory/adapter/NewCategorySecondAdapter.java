/*
 * Lists second-level category groups, with one NewCategorySecondHolder per Node. Each holder
 * receives this adapter on bind and uses it for the header click listener, for reading
 * neighbouring items during exposure tracking and for the list size.
 */
package com.sytavel.obmeza.ui.homecategory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.ui.homecategory.adapter.viewholder.NewCategorySecondHolder;

import app.track.EventTracker;

public class NewCategorySecondAdapter extends BaseRecycleAdapter<Node> {
  public NewCategorySecondAdapter(Context mContext, EventTracker exposureMgr) {
    super(mContext, exposureMgr);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((NewCategorySecondHolder) holder).bind(position, mDataList.get(position), this);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // There is a single view type: the holder is built from the context and tracker alone, and
    // parent and viewType are ignored.
    return new NewCategorySecondHolder(mContext, mExposureMgr);
  }
}
