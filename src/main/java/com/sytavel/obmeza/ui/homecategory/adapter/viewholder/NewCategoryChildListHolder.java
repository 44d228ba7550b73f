/*
 * Shows a child Node as a single text row and forwards taps on the row to the adapter's item
 * listener. It sends page-position ids and content for a visible position range to the
 * EventTracker.
 */
package com.sytavel.obmeza.ui.homecategory.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.databinding.SingleTextBinding7;

import app.track.EventTracker;

public class NewCategoryChildListHolder extends BaseBindingHolder<Node, SingleTextBinding7> {

  public NewCategoryChildListHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.item_new_second_child, exposureMgr);
  }

  @Override
  public void exposureHolder(int start, int end) {
    // Clearing the reused map first keeps only this range. With start 0 and end 2, positions 0, 1
    // and 2 are read and any null Node is left out.
    extras.clear();
    if (item == null) return;
    Node son;
    for (int i = start; i <= end; i++) {
      son = adapter.getValue(i);

      if (son != null) {
        extras.put(son.getPagePositionId(), son.getPagePositionContent());
      }
    }
    exposureMgr.trackMapWithPrefix(extras);
  }

  @Override
  protected void onBindView() {
    binding.textView.setText(item.getName());
    binding.getRoot().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (adapter.getOnItemClickListener() != null) {
          adapter.getOnItemClickListener().onItemClick(position,item,"");
        }
      }
    });
  }
}
