/*
 * Row shown for an empty notification list. It inflates empty_notification and binds nothing,
 * since the layout is static and the EmptyInfo value is ignored.
 */
package com.sytavel.obmeza.ui.notify;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.cardinfo.EmptyInfo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

@Keep
public class NotifyEmptyHolder extends BasicViewHolder<EmptyInfo> {

    public NotifyEmptyHolder(int viewType, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, EmptyInfo value) {

    }
}
