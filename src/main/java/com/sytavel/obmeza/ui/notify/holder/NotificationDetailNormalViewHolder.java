/*
 * Binds a Notification to a detail-list row with title, brief, time and a right arrow. Empty title
 * or brief views are hidden. The arrow's visibility decides whether the row gets a ripple
 * background or no background. In right-to-left layouts the arrow is mirrored once, in the
 * constructor.
 */
package com.sytavel.obmeza.ui.notify.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.RippleUtils;

import java.util.List;

@Keep
public class NotificationDetailNormalViewHolder extends MyBaseViewHolder<Notification> {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    Context context;
    private Notification bean;
    private int position;

    public NotificationDetailNormalViewHolder(ListAdapter<Notification> adapter,
                                              ViewGroup parent, List<Notification> list, View footerView, OnItemClickListener2 listener) {
        super(adapter,
                parent,
                list,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_2, parent, false), listener);
        this.context = parent.getContext();
        if (Util.isRtl()) {
            // Flipping the view horizontally makes the arrow point the other way in right-to-left
            // layouts.
            iv_arrow_right.setScaleX(-1f);
        }
    }


    @Override
    public void onBindViewHolder(int position, Notification bean) {
        // A null item leaves the previous contents and fields in place.
        if (bean == null) {
            return;
        }

        this.position = position;
        this.bean = bean;

        if (TextUtils.isEmpty(bean.title)) {
            // Hidden rather than left blank, so an empty title takes up no space.
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(bean.title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.brief)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(bean.brief);
            tv_content.setVisibility(View.VISIBLE);
        }

        tv_time.setText(DateUtils2.formatDateWithPattern(bean.date_timestamp, "MM/dd/yyyy HH:mm"));

        // 旧链接以action为准，是否显示右侧箭头。新链接是以is_show_detail字段来判断是否显示
        if (this.bean.is_old == 1) {
            iv_arrow_right.setVisibility(TextUtils.isEmpty(bean.action) ? View.GONE : View.VISIBLE);
        } else {
            iv_arrow_right.setVisibility(bean.is_show_detail == 0 ? View.GONE : View.VISIBLE);
        }

        // The ripple follows the arrow, so only rows that show it look tappable. Clearing the
        // background stops a recycled row from keeping an earlier ripple.
        if (iv_arrow_right.getVisibility() == View.VISIBLE) {
            RippleUtils.setSelectableBackground(itemView.getContext(), itemView);
        } else {
            itemView.setBackground(null);
        }
    }
}
