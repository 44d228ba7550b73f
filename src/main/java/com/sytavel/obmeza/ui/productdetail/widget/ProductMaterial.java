/*
 * Shows a product's material details in two groups. The first lists name:value pairs one per line,
 * and the second lists values joined by commas. The whole view and a caller-given wrapper are
 * hidden when the local config turns the feature off or both lists are empty. The dark mode flag
 * is read once from the context at construction, and it drives the binding's checked state and the
 * tint of both icons.
 */
package com.sytavel.obmeza.ui.productdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NameValueBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.DualStatusBinding;
import com.obmeza.lib_patui.utils.ColorUtils2;

import page.DarkModeProvider;

import java.util.List;

public class ProductMaterial extends ConstraintLayout {
    private DualStatusBinding binding;
    /**
     * Fixed for the lifetime of the view. Switching theme needs a new instance.
     */
    private final boolean lunaTheme;

    public ProductMaterial(Context context) {
        this(context, null);
    }

    public ProductMaterial(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductMaterial(Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.io_product_material, this, true);
        // Contexts that do not implement DarkModeProvider get the light theme.
        if (context instanceof DarkModeProvider) {
            lunaTheme = ((DarkModeProvider) context).isDarkMode();
        } else {
            lunaTheme = false;
        }
        binding.setChecked(lunaTheme);
        binding.executePendingBindings();

    }

    public void bindMaterials(List<NameValueBean> item1, List<NameValueBean> item2, View wrapper) {
        // When the feature is off, this returns before the icon tints are applied.
        if (!AppLocalConfig.getInstance().isDetailMaterial()) {
            setVisibility(GONE);
            wrapper.setVisibility(GONE);
            return;
        }
        // The view and wrapper are shown as soon as either list has at least one entry. Each group
        // is then shown or hidden on its own.
        if ((item1 == null || item1.isEmpty()) && (item2 == null || item2.isEmpty())) {
            setVisibility(View.GONE);
            wrapper.setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);
            wrapper.setVisibility(VISIBLE);

            if (item1 == null || item1.isEmpty()) {
                binding.group.setVisibility(View.GONE);
            } else {
                binding.group.setVisibility(View.VISIBLE);
                // The text is cleared first so a rebind does not keep text from a null first
                // entry.
                binding.subtitle.setText("");
                if (item1.get(0) != null) {
                    binding.subtitle.setText(String.format("%s:%s", item1.get(0).getName(), item1.get(0).getValue()));
                }
                for (int i = 1; i < item1.size(); i++) {
                    if (item1.get(i) != null) {
                        binding.subtitle.append("\n");
                        binding.subtitle.append(item1.get(i).getName() + ":" + item1.get(i).getValue());
                    }
                }
            }

            if (item2 == null || item2.isEmpty()) {
                binding.secondGroup.setVisibility(GONE);
            } else {
                binding.secondGroup.setVisibility(View.VISIBLE);
                binding.secondSubtitle.setText("");
                if (item2.get(0) != null) {
                    binding.secondSubtitle.setText(item2.get(0).getValue());
                }
                // Null entries are skipped. Example: values cotton, null, silk give "cotton,silk".
                for (int i = 1; i < item2.size(); i++) {
                    if (item2.get(i) != null) {
                        binding.secondSubtitle.append(",");
                        binding.secondSubtitle.append(item2.get(i).getValue());
                    }
                }

            }

        }
        // Tints are applied whether or not the groups ended up visible, using white in dark mode
        // and black otherwise.
        binding.icon.setImageTintList(ColorUtils2.getColorStateList(lunaTheme ? R.color.pat_luna_white : R.color.pat_black_1));
        binding.secondIcon.setImageTintList(ColorUtils2.getColorStateList(lunaTheme ? R.color.pat_luna_white:  R.color.pat_black_1));
    }
}
