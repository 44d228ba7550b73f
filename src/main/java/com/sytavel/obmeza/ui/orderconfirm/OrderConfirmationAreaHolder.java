/*
 * Binds one order-confirmation area (image, title and content text) into an ImageTwoTextBinding
 * view, and opens the area's url when the view is tapped. The holder owns the views and the
 * current area. The two static AreaBinder implementations fill them in, and the click listener set
 * up in the constructor reads whichever area the last bind stored. The binders differ only in how
 * they pick the content text color.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.databinding.ImageTwoTextBinding;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.DeepLinkUtils;

public class OrderConfirmationAreaHolder {

    /**
     * Fills a holder from an Area; both implementations here hide the whole view when the item is
     * null.
     */
    public interface AreaBinder {
        void bind(OrderConfirmationResponse2.Area item);
    }

    private final View root;
    private final ImageView image;
    private final TextView title;
    private final TextView content;
    private OrderConfirmationResponse2.Area area;

    public static final class DefaultAreaBinder implements AreaBinder {

        private final OrderConfirmationAreaHolder holder;

        public DefaultAreaBinder(OrderConfirmationAreaHolder holder) {
            this.holder = holder;
        }

        @Override
        public void bind(OrderConfirmationResponse2.Area item) {
            if (holder == null)
                return;

            // Stored before the null check, so binding null also clears the area and turns later
            // taps into no-ops.
            holder.area = item;
            if (item == null) {
                holder.root.setVisibility(View.GONE);
                return;
            }
            ImageRequestFactory.request(holder.image, item.img).start();
            holder.title.setText(Util.formatCurrencyDefault(item.title));
            holder.content.setText(Util.formatCurrencyDefault(item.content));
            // The color resource is resolved through the image view's context, because the binder
            // has no context of its own.
            holder.content.setTextColor(ContextCompat.getColor(holder.image.getContext(),R.color.pat_red_1));
            holder.root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is wired to secondaryText and the content to primaryText, so the layout's primary
     * line shows the area content.
     */
    public OrderConfirmationAreaHolder(ImageTwoTextBinding binding) {
        this.root = binding.getRoot();
        this.image = binding.image;
        this.title = binding.secondaryText;
        this.content = binding.primaryText;

        binding.getRoot().setOnClickListener(this::openAreaUrl);
    }

    private void openAreaUrl(View v) {
        // Taps that come before any bind, or after a null bind, do nothing.
        if (area == null)
            return;
        DeepLinkUtils.handleAction(v.getContext(), area.url);
    }

    public static final class LevelUpAreaBinder implements AreaBinder {

        private final OrderConfirmationAreaHolder holder;

        public LevelUpAreaBinder(OrderConfirmationAreaHolder holder) {
            this.holder = holder;
        }

        @Override
        public void bind(OrderConfirmationResponse2.Area item) {
            if (holder == null)
                return;

            holder.area = item;
            if (item == null) {
                holder.root.setVisibility(View.GONE);
                return;
            }
            ImageRequestFactory.request(holder.image, item.img).start();
            holder.title.setText(Util.formatCurrencyDefault(item.title));
            holder.content.setText(Util.formatCurrencyDefault(item.content));
            // Only the value 1 selects the first fixed color; any other value, including 0, gets
            // the second.
            if (item.is_level_up == 1) {
                holder.content.setTextColor(Color.parseColor("#F1435A"));
            } else {
                holder.content.setTextColor(Color.parseColor("#757575"));
            }
            holder.root.setVisibility(View.VISIBLE);
        }
    }

}
