/*
 * Card showing one check-in day: a reward text, an icon and a name over a background with rounded
 * corners. init inflates the layout and binds the four child views. refreshByData picks one of
 * three color and icon styles from the check-in's flags and fills in the texts.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;

public class CheckInStatus2 extends FrameLayout {
    private View bg;
    private TextView reward;
    private ImageView icon;
    private TextView name;

    public CheckInStatus2(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated without attaching and then added with addView, so the inflated root becomes
        // this FrameLayout's child.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.widget_check_in_status2, this, false));
        bg = findViewById(R.id.bg);
        reward = findViewById(R.id.reward);
        icon = findViewById(R.id.icon);
        name = findViewById(R.id.name);
        // The 6 dp rounding is applied to the background view, not to this layout.
        DensityUtils.setRoundCorners(bg, DensityUtils.dpToPx(getContext(), 6.0F));
    }

    public CheckInStatus2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckInStatus2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void style1() {
        bg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pink));
        reward.setTextColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
        icon.setImageResource(R.drawable.done_check_in);
        name.setTextColor(ContextCompat.getColor(getContext(), R.color.text_daily_special_product_more));
    }

    private void style2() {
        bg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
        reward.setTextColor(Color.WHITE);
        icon.setImageResource(R.drawable.done_check_in_today);
        name.setTextColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
    }

    private void style3(boolean gif_icon) {
        bg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.total_background));
        reward.setTextColor(ContextCompat.getColor(getContext(), R.color.text_daily_special_product_more));
        icon.setImageResource(gif_icon ? R.drawable.check_in_little_gift : R.drawable.check_in_little_coin);
        name.setTextColor(ContextCompat.getColor(getContext(), R.color.text_daily_special_product_more));
    }

    public void refreshByData(CheckInResponse.CheckIn checkIn) {
        // A null item leaves the previous content shown.
        if (checkIn == null) return;
        final boolean gif_icon = checkIn.gif_icon == 1;
        final boolean isCheckedIn = checkIn.is_checkin == 1;
        final boolean isToday = checkIn.frontendIsToday;
        reward.setText(gif_icon ? getContext().getString(R.string.gift) :
                CommonUtils.isRtl() ? checkIn.point + "+" : "+" + checkIn.point);
        // Checked in today uses style2, with white reward text; checked in on another day uses
        // style1; not yet checked in uses style3, whose icon depends on gif_icon.
        if (isCheckedIn) {
            if (isToday)
                style2();
            else
                style1();
        } else {
            style3(gif_icon);
        }
        name.setText(checkIn.display_name);
    }
}
