/*
 * Inflates a voucher card layout into itself and binds one Voucher through setData: enabled state,
 * formatted title and content, a validity line or points hint, optional hint text, an action
 * button and a coloured label. Child views are looked up once in initViews. setData only writes
 * the parts a voucher supplies, so the validity text and label colours keep earlier values when a
 * voucher omits them.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.ExpandTextView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class NewVoucherView extends FrameLayout {

    private ConstraintLayout container;
    private TextView titleText;
    private TextView contentText;
    private TextView validityText;
    private ExpandTextView hintText;
    private PatStateButton actionButton;
    private LinearLayout labelContainer;
    private ImageView labelIcon;
    private TextView labelText;

    /**
     * Last voucher bound; setData reads every field from it after storing it.
     */
    private Voucher voucher;

    public NewVoucherView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NewVoucherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewVoucherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without attaching and then added, so the inflated root becomes
        // this view's single child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_voucher, this, false);
        container = view.findViewById(R.id.voucher_container);
        titleText = view.findViewById(R.id.tv_voucher_title);
        contentText = view.findViewById(R.id.tv_voucher_content);
        validityText = view.findViewById(R.id.tv_voucher_validity_time);
        hintText = view.findViewById(R.id.tv_voucher_hint);
        actionButton = view.findViewById(R.id.btn_use);

        labelContainer = view.findViewById(R.id.ln_label_container);
        labelIcon = view.findViewById(R.id.iv_label);
        labelText = view.findViewById(R.id.tv_label);

        addView(view);
    }


    public void setData(Voucher voucher) {
        // A null voucher is ignored and the previous content stays on screen.
        if (voucher == null) {
            return;
        }
        this.voucher = voucher;
        // A disabled voucher passes setEnabled(false) to the title, the content and the container
        // together.
        titleText.setEnabled(voucher.isEnable);
        contentText.setEnabled(this.voucher.isEnable);
        container.setEnabled(this.voucher.isEnable);

        titleText.setText(Util.formatCurrencyDefault(this.voucher.voucher_title));
        contentText.setText(Util.formatCurrencyDefault(this.voucher.voucher_content));

        // A points hint takes priority over dates; the date range is shown only when both
        // timestamps are nonzero, as the validity label followed by "start~end".
        if (TextUtils.isEmpty(this.voucher.voucher_points_hint_text)) {
            if (voucher.validity_start_time != 0 && voucher.validity_end_time != 0) {
                String validityRange = DateUtils2.formatDateOnly(voucher.validity_start_time) + "~" + DateUtils2.formatDateOnly(voucher.validity_end_time);
                String time = String.format("%s%s", getResources().getString(R.string.validity), validityRange);
                validityText.setText(time);
            }
        } else {
            validityText.setText(this.voucher.voucher_points_hint_text);
        }

        String hint = this.voucher.voucher_hint_text;
        if (TextUtils.isEmpty(hint)) {
            hintText.setVisibility(GONE);
        } else {
            hintText.setVisibility(VISIBLE);
            // The question icon is looked up inside the ExpandTextView and hidden whenever a hint
            // is shown.
            hintText.findViewById(R.id.iv_question).setVisibility(GONE);
            hintText.setTextColor(getResources().getColor(R.color.gray_ffb1b3b7));
            hintText.setText(Util.formatCurrencyDefault(hint));
        }

        Voucher.ActionItemBean item = this.voucher.action_item;
        // The button is hidden when there is no action item or its title is empty.
        if (item == null || TextUtils.isEmpty(item.title)) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setText(this.voucher.action_item.title);
            actionButton.setVisibility(VISIBLE);
        }
        if (this.voucher.voucher_label == null) {
            labelContainer.setVisibility(GONE);
        } else {
            labelContainer.setVisibility(VISIBLE);
            String backgroundColor = this.voucher.voucher_label.des_bgcolor;
            if (!TextUtils.isEmpty(backgroundColor)) {
                // mutate keeps the colour change from reaching other views that share this
                // drawable's state; the colour is applied only when Util.parseHexColor returns a
                // non-empty result.
                GradientDrawable drawable = (GradientDrawable) labelContainer.getBackground();
                if (drawable != null && !TextUtils.isEmpty(Util.parseHexColor(backgroundColor))) {
                    ((GradientDrawable) drawable.mutate()).setColor(Color.parseColor(backgroundColor));
                }
            }
            String fontColor = this.voucher.voucher_label.des_color;
            if (!TextUtils.isEmpty(fontColor) && !TextUtils.isEmpty(Util.parseHexColor(fontColor))) {
                labelText.setTextColor(Color.parseColor(fontColor));
            }

            String icon = this.voucher.voucher_label.icon;
            if (TextUtils.isEmpty(icon)) {
                labelIcon.setVisibility(GONE);
            } else {
                labelIcon.setVisibility(VISIBLE);
                // The icon string is handed to ImageRequestFactory, which loads it into the view.
                ImageRequestFactory.display(labelIcon, icon);
            }

            labelText.setText(this.voucher.voucher_label.des);
        }
    }
}
