/*
 * Row holder for a notification category: it shows the icon, title, relative time and an unread
 * summary, and opens the matching screen on tap. The click listener is set once in the constructor
 * and reads the notification field, which each bind replaces. A recycled row therefore always
 * opens the item it shows now, and a tap before the first bind does nothing. A category whose id
 * equals 5 goes to LifeNotificationAct with its type. Every other category opens
 * NotificationHistoryAct with its title, id and page URL.
 */
package com.sytavel.obmeza.ui.notify;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NotificationTypeBean;
import com.sytavel.obmeza.ui.NotificationHistoryAct;
import com.sytavel.obmeza.ui.patlife.LifeNotificationAct;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class AllNotificationViewHolder extends BasicViewHolder<NotificationTypeBean> {
    @BindView(R.id.riv_avatar)
    ImageView riv_avatar;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_unreadcount)
    TextView tv_unreadcount;

    private final int viewType = 5;
    private NotificationTypeBean notification;

    @Keep
    public AllNotificationViewHolder(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_allnotification, parent, false));
        itemView.setOnClickListener(v -> {
            if (notification == null) return;
            if (notification.id == 5) {
                LifeNotificationAct.launch(v.getContext(), notification.type, "obmeza://notification");
            } else {
                Intent i = new Intent(v.getContext(), NotificationHistoryAct.class);
                i.putExtra("title", notification.title);
                i.putExtra("id", notification.id);
                i.putExtra("page_url", notification.page_url);
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, NotificationTypeBean data) {
        this.notification = data;
        ImageRequestFactory.display(riv_avatar, data.icon);
        tv_type.setText(data.title);
        tv_time.setText(DateUtils2.formatRelativeTimeAlt(data.date_timestamp));
        // A positive unread count shows "<count> " followed by the new-messages string, for
        // example 3 gives "3 " plus that text, and reveals the badge. Zero or a negative value
        // shows the no-new-message text and removes the badge from layout.
        if (data.unReadCount > 0) {
            tv_content.setText(data.unReadCount + " " + itemView.getContext().getString(R.string.new_messages));
            tv_unreadcount.setVisibility(View.VISIBLE);
        } else {
            tv_content.setText(itemView.getContext().getString(R.string.no_new_message));
            tv_unreadcount.setVisibility(View.GONE);
        }
    }
}
