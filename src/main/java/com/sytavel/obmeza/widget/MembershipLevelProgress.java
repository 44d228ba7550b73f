/*
 * Shows progress between two membership levels: an icon and a name for the start level, the same
 * for the end level, and a bar. The layout is inflated while the field my is initialised, and the
 * child views found there are kept in My. initByData loads the icons through ImageRequestFactory,
 * sets the names, then passes the bar data and ratio to the bar view and invalidates it.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;

public class MembershipLevelProgress extends LinearLayout {
    public MembershipLevelProgress(Context context) {
        super(context);
    }

    public MembershipLevelProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MembershipLevelProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Field initialisers run right after super() in every constructor, so each constructor
     * inflates the layout once before its own body.
     */
    private final My my = init();

    private My init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.membership_level_progress, this, true);
        ImageView startIcon = view.findViewById(R.id.start_icon);
        ImageView endIcon = view.findViewById(R.id.end_icon);
        TextView text1 = view.findViewById(R.id.text1);
        TextView text2 = view.findViewById(R.id.text2);
        ProgressBar bar = view.findViewById(R.id.bar);
        return new My(startIcon, endIcon, text1, text2, bar);
    }

    /**
     * A null progress changes nothing. A null start or end leaves that side's icon and name as
     * they were, while the bar is still updated.
     */
    public void initByData(LevelProgress progress) {
        if (progress == null) {
            return;
        }

        Level start = progress.start;
        Level end = progress.end;

        if (start != null) {
            // The launcher icon is shown while loading and again if the load fails.
            ImageRequestFactory.request(my.startIcon, start.icon)
                    .setPlaceholderRes(R.mipmap.ic_launcher).setErrorRes(R.mipmap.ic_launcher)
                    .load();
            my.text1.setText(start.name);
        }

        if (end != null) {
            ImageRequestFactory.request(my.endIcon, end.icon)
                    .setPlaceholderRes(R.mipmap.ic_launcher).setErrorRes(R.mipmap.ic_launcher)
                    .load();
            my.text2.setText(end.name);
        }

        // The explicit invalidate redraws the bar after both the data and the ratio are set.
        my.bar.setData(progress.bar);
        my.bar.setRatio(progress.bar_ratio);
        my.bar.invalidate();
    }

    /**
     * Only title is public, and this class never reads it; the other fields are package-private
     * and read by initByData.
     */
    public static class LevelProgress {
        public String title;
        Level start, end;
        Bar bar;
        float bar_ratio;
    }

    /**
     * The color strings are handed to the bar as they are; this class never parses them.
     */
    static class Bar {
        String bgColor, startColor, endColor;
    }

    private static class Level {
        String icon, name;
    }

    /**
     * Holds the inflated child views; they are marked non-null on the assumption that the layout
     * contains every looked-up id.
     */
    private static final class My {
        @NonNull
        private final ImageView startIcon, endIcon;
        @NonNull
        private final TextView text1, text2;
        @NonNull
        private final ProgressBar bar;

        My(@NonNull ImageView startIcon, @NonNull ImageView endIcon, @NonNull TextView text1,
           @NonNull TextView text2, @NonNull ProgressBar bar) {
            this.startIcon = startIcon;
            this.endIcon = endIcon;
            this.text1 = text1;
            this.text2 = text2;
            this.bar = bar;
        }
    }
}
