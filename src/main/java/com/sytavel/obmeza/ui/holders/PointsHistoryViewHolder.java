/*
 * Renders one points-history row. The constructor inflates ir_point_history and hands it to the
 * base holder as the row view. Each bind copies the item's name, a relative time string and the
 * count into the three bound text views.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PointHistoryBean;
import com.sytavel.obmeza.utils.DateUtils2;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class PointsHistoryViewHolder extends MyBaseViewHolder<PointHistoryBean> {

  public PointsHistoryViewHolder(ListAdapter<PointHistoryBean> adapter,
      ViewGroup recyclerView,
      List<PointHistoryBean> data,
      View headerView,
      OnItemClickListener2 onItemClickListener2) {
    // The freshly inflated row goes into the slot after data, not headerView. It is inflated with
    // false because attaching it is left to the recycler.
    super(adapter, recyclerView, data, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.ir_point_history, recyclerView, false), onItemClickListener2);
  }

  @BindView(R.id.tv_point_name)
  TextView tvPointName;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_point_count)
  TextView tvPointCount;

  @Override
  public void onBindViewHolder(int position, PointHistoryBean bean) {
    tvPointName.setText(bean.point_name);
    // The raw time is converted to display text by DateUtils2.formatRelativeTimeAlt; this class
    // does no other formatting.
    tvTime.setText(DateUtils2.formatRelativeTimeAlt(bean.time));
    tvPointCount.setText(bean.point_count);
  }
}
