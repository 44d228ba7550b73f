/*
 * A level-up popup that shows a per-level image, plus static helpers that keep the last popup
 * level in PrefStore under a single key. The constructor picks the drawable from shownLevel.
 * onCreate inflates the layout, binds the views with ButterKnife and wires both close controls to
 * dismiss. When the window detaches, the binding is released and unbinder is cleared.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;

public class LevelUpDialog extends Dialog {
    /**
     * Index i holds the image for level i + 1, so levels 1 to 5 are covered.
     */
    private static final int[] LEVEL_ICONS = {
            R.drawable.level_up_1, R.drawable.level_up_2, R.drawable.level_up_3,
            R.drawable.level_up_4, R.drawable.level_up_5};

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.bg)
    public ImageView bg;
    @BindView(R.id.close)
    public Button close;

    private final Integer levelIcon;
    private Unbinder unbinder;

    public LevelUpDialog(@NonNull Context context, int shownLevel) {
        super(context);
        int index = shownLevel - 1;
        // shownLevel 3 gives index 2 and level_up_3. Levels outside 1 to 5, such as 0 or 6, give
        // null, and the layout's own image is kept.
        levelIcon = index >= 0 && index < LEVEL_ICONS.length ? LEVEL_ICONS[index] : null;
    }

    public static void recordShownLevel(Context context, int currentShownLevel) {
        // -1 is the read default and means no level has been saved yet.
        int lastLevel = PrefStore.getMmkv().getInt("LAST_POPUP_DIALOG_LEVEL", -1);
        // Writes only when nothing is stored or the new level is lower than the stored one. For
        // example, with 4 stored, level 2 is saved and level 5 is not.
        if (lastLevel != -1 && currentShownLevel >= lastLevel) {
            return;
        }
        SharedPreferences.Editor editor = PrefStore.getMmkv().edit();
        editor.putInt("LAST_POPUP_DIALOG_LEVEL", currentShownLevel);
        editor.apply();
    }

    /**
     * True when the member has reached a level above the last one shown or recorded; that level is
     * stored, so each level-up shows once. With nothing stored yet the level is only recorded.
     */
    public static boolean shouldShow(Context context, int currentLevel) {
        // With 2 stored, level 3 is saved and true is returned, while level 2 or 1 returns false.
        // With nothing stored, level 3 is saved and false is returned.
        int lastLevel = PrefStore.getMmkv().getInt("LAST_POPUP_DIALOG_LEVEL", -1);
        if (lastLevel != -1 && currentLevel <= lastLevel) {
            return false;
        }
        SharedPreferences.Editor editor = PrefStore.getMmkv().edit();
        editor.putInt("LAST_POPUP_DIALOG_LEVEL", currentLevel);
        editor.apply();
        return lastLevel != -1;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.level_up_dialog, new LinearLayout(getContext()), true);
        setContentView(contentView, layoutParams);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        unbinder = ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        View.OnClickListener closeListener = v -> onCloseClick(v);
        iv_close.setOnClickListener(closeListener);
        close.setOnClickListener(closeListener);

        // Null means the level was outside the icon table.
        if (levelIcon != null) {
            bg.setImageResource(levelIcon);
        }

        // The corner radius comes from the px_20 dimension resource.
        DensityUtils.setRoundCorners(findViewById(R.id.container),
                getContext().getResources().getDimensionPixelSize(R.dimen.px_20));

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.alpha = 1.0F;
        // A transparent window background lets the rounded container's corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A later show reuses the created content, so the views are bound again here.
        if (unbinder == null && findViewById(R.id.bg) != null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding clears the view fields. Nulling unbinder afterwards prevents a second unbind,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
