package com.sytavel.obmeza.ui.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import lib.base.common.core.image.ImageLoader;

/**
 * One row of the life notifications (likes, follows, comments): the sender's avatar, the text,
 * the time and the picture of the post it is about. The row and the avatar report clicks to the
 * list's listener, which opens the sender's page or the post.
 */
public class NotificationHistoryViewHolder extends BasicViewHolder<Notification> {

    private final ImageView avatarView;
    private final TextView contentView;
    private final TextView timeView;
    private final ImageView postView;

    @Keep
    public NotificationHistoryViewHolder(int viewType, @NonNull ViewGroup parent) {
        super(parent, R.layout.ir_life_notification);
        avatarView = itemView.findViewById(R.id.riv_avatar);
        contentView = itemView.findViewById(R.id.tv_content);
        timeView = itemView.findViewById(R.id.tv_time);
        postView = itemView.findViewById(R.id.iv_post);
    }

    @Override
    public void onBindViewHolder(int position, Notification item) {
        if (item == null) {
            return;
        }
        ImageLoader.load(avatarView, item.icon);
        contentView.setText(TextUtils.isEmpty(item.message) ? item.title : item.message);
        timeView.setText(DateUtils2.formatDate(item.date_timestamp));
        String picture = item.img_info == null ? null : item.img_info.url;
        postView.setVisibility(TextUtils.isEmpty(picture) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(picture)) {
            ImageLoader.load(postView, picture);
        }
    }

    @Override
    public View[] pullClickEventViews() {
        return new View[]{itemView, avatarView};
    }
}
