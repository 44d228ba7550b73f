/*
 * A category menu row that inflates item_firstfiltermenu into itself and binds its icon, container
 * and name views with ButterKnife. setChecked switches between a white and a pat_c6 background and
 * sets the name's selected state; the icon is hidden once all subcategories are chosen.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;

public class CategoryMenuView extends RelativeLayout {
    /**
     * This keeps the constructor's context for the colour lookups in setChecked.
     */
    private Context mContext;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.rl_category_menu)
    public RelativeLayout rlCategoryMenu;
    @BindView(R.id.tv_name)
    public TextView tvName;

    public CategoryMenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CategoryMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CategoryMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_firstfiltermenu, this, true);
        // Binding must follow inflation, because the generated binding requires the three views to
        // be present and throws if any is missing.
        ButterKnife.bind(this);
        tvName.setText(getContext().getString(R.string.category_left_name));
    }

    public void setChecked(boolean checked) {
        if (checked) {
            rlCategoryMenu.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            rlCategoryMenu.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pat_c6));
        }
        tvName.setSelected(checked);
    }

    public void setIfChoosedAllSubCategoryId(boolean choosedAll) {
        if (icon != null) {
            // The icon shows only while not every subcategory is chosen; the null check covers
            // calls made before binding.
            icon.setVisibility(choosedAll ? View.GONE : View.VISIBLE);
        }
    }

    public void setTvName(String name) {
        this.tvName.setText(name);
    }
}
