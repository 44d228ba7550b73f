/*
 * Connects NotificationHistoryViewHolder2 to its inflated row: the constructor looks up each view
 * by id, casts it and stores it in the holder's fields, and routes btn1 clicks to onViewClicked.
 * unbind reverses this once, clearing the fields and the click listener.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NotificationHistoryViewHolder2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private NotificationHistoryViewHolder2 target;

    /**
     * The btn1 view is kept apart from the holder so unbind can still remove its listener after
     * nulling the holder's fields.
     */
    private View btn1ClickView;

    @UiThread
    public NotificationHistoryViewHolder2_ViewBinding(NotificationHistoryViewHolder2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type, so a layout change fails at construction.
        target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", ImageView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        View view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
        target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
        btn1ClickView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after a
        // handled one, so one tap copies once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_validate_date = Utils.findRequiredViewAsType(source, R.id.tv_validate_date, "field 'tv_validate_date'", TextView.class);
        target.ll_validate_date = Utils.findRequiredViewAsType(source, R.id.ll_validate_date, "field 'll_validate_date'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NotificationHistoryViewHolder2 t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.riv_avatar = null;
        t.tv_content = null;
        t.tv_time = null;
        t.iv_arrow_right = null;
        t.line1 = null;
        t.btn1 = null;
        t.tv_validate_date = null;
        t.ll_validate_date = null;
        t.ll_content = null;

        btn1ClickView.setOnClickListener(null);
        btn1ClickView = null;
    }
}
