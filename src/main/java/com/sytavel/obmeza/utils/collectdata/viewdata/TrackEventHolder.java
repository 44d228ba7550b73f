/*
 * Binds one TrackEventBean to a list row: its status picks a label, a colour and which text to
 * show. Tapping the row opens TrackEventDetailActivity with the row position and the status, which
 * the detail screen uses to find the event in that status's cache list.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;

import java.util.List;

@Keep
public class TrackEventHolder extends MyBaseViewHolder<TrackEventBean> {
    public TrackEventHolder(ListAdapter<TrackEventBean> adapter, ViewGroup parent, List<TrackEventBean> data, View view, OnItemClickListener2 itemClick) {
        // The row view handed to the superclass is always inflated here from
        // track_event_list_recycle_item.
        super(adapter, parent, data, LayoutInflater.from(parent.getContext())
                                                   .inflate(R.layout.track_event_list_recycle_item, parent, false), itemClick);
    }

    @Override
    public void onBindViewHolder(int position, TrackEventBean trackEventBean) {
        if (trackEventBean == null) {
            return;
        }
        TextView tvEventType = itemView.findViewById(R.id.tv_event_type);
        TextView tvEventName = itemView.findViewById(R.id.tv_event_name);
        String name = "";
        String type = "";
        // Statuses 3 and 2 show the base url, 1 and 4 the time text; any other status leaves both
        // texts empty and the colour unchanged.
        switch (trackEventBean.getStatus()) {
            case 3:
                type = "CART";
                name = trackEventBean.getBaseUrl();
                tvEventType.setBackgroundColor(Color.parseColor("#d77878"));
                break;
            case 2:
                type = "PAGE";
                name = trackEventBean.getBaseUrl();
                tvEventType.setBackgroundColor(Color.parseColor("#cdbe7e"));
                break;
            case 1:
                type = "CLICK";
                name = trackEventBean.getTimeText();
                tvEventType.setBackgroundColor(Color.parseColor("#49cf73"));
                break;
            case 4:
                type = "EXP";
                name = trackEventBean.getTimeText();
                tvEventType.setBackgroundColor(Color.parseColor("#ab7ecd"));
                break;
            default:
                break;
        }
        tvEventName.setText(name);
        tvEventType.setText(type);
        // Set again on each bind so the listener carries this row's position and status. The
        // detail screen reads the event at that position in the list for that status, so this list
        // must follow the same order.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), TrackEventDetailActivity.class);
                intent.putExtra("trackEventIndex", position);
                intent.putExtra("trackEventType", trackEventBean.getStatus());
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
