/*
 * Tracks the tallest item this LinearLayoutManager has laid out and reports each new maximum to a
 * listener. After every layout pass, onLayoutCompleted records the heights of the visible items by
 * position. It then re-scans all recorded heights through updateMaxHeight and calls the listener
 * once if the maximum rose. clearHeights empties the record and resets the maximum, so measuring
 * starts over for new data.
 */
package com.sytavel.obmeza.ui.home_new.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * @description: 可根据可见区域布局自动计算最大高度的LayoutManager
 */
public class HeightCalculateLayoutManager extends LinearLayoutManager {
  /**
   * Entries persist across passes until clearHeights, so items scrolled out of view still count
   * toward the maximum.
   */
  private HashMap<Integer, Integer> heightsByPosition = new HashMap<>();
  private int maxHeight = 0;
  private Consumer<Integer> heightListener;
  /**
   * Raised by updateMaxHeight and reset before each scan, so the listener fires only when the
   * maximum grew in this pass.
   */
  boolean heightChanged = false;

  private void updateMaxHeight(Integer position, Integer height) {
    if (height > maxHeight) {
      maxHeight = height;
      heightChanged = true;
    }
  }

  @Override
  public void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);

    // 遍历所有可见项
    int firstVisible = findFirstVisibleItemPosition();
    int lastVisible = findLastVisibleItemPosition();
    // Both finders return -1 when nothing is visible, which skips recording for that pass.
    if (firstVisible >= 0 && lastVisible >= 0 && lastVisible >= firstVisible) {
      for (int i = firstVisible; i <= lastVisible; i++) {
        View child = findViewByPosition(i);
        if (child != null) {
          heightsByPosition.put(i, child.getHeight());
        }
      }
    }

    // 计算最大高度
    heightChanged = false;
    // maxHeight is not reset first, so only heights above the earlier maximum count: with a max of
    // 200 and stored {0:180, 1:240}, the max becomes 240 and the listener receives 240 once.
    heightsByPosition.forEach((position, height) -> {
      updateMaxHeight(position, height);
    });

    if (heightChanged && heightListener != null) {
      heightListener.accept(maxHeight);
    }
  }

  public void clearHeights() {
    maxHeight = 0;
    heightsByPosition.clear();
  }

  public void setHeightListener(Consumer listener) {
    heightListener = listener;
  }

  public HeightCalculateLayoutManager(Context context) {
    super(context);
  }

  public HeightCalculateLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }
}
