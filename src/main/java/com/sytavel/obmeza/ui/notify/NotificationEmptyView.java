/*
 * Empty-state view for notifications that inflates empty_notification into itself from each of its
 * four constructors. The image, title and content setters leave the view unchanged, so what it
 * shows comes only from that layout. The setters take resource ints but do not act on them.
 */
package com.sytavel.obmeza.ui.notify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.pullrefreshlibrary.EmptyViewSetter;
import com.sytavel.obmeza.R;

public class NotificationEmptyView extends FrameLayout implements EmptyViewSetter {
    public NotificationEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.empty_notification, this, true);
    }

    @Override
    public void setEmptyImg(final int i) {

    }

    @Override
    public void setEmptyTitle(final int i) {

    }

    @Override
    public void setEmptyContent(final int i) {

    }

    public NotificationEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotificationEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NotificationEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
