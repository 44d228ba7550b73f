/*
 * Transient popup that reports an item added to the cart: it shows a product thumbnail and a
 * quantity message, then closes itself. The layout and a shadowed rounded background are built
 * once in the constructor. setProduct fills the image and text before showing. Either overridden
 * show method posts a message to a shared static handler, which calls dismiss on this popup 2500
 * ms later.
 */
package com.sytavel.obmeza.ui.popwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Products;
import com.obmeza.lib_patui.drawable.ShadowDrawable;
import com.obmeza.lib_patui.utils.ViewUtils;

public class CartItemPop extends PopupWindow {
    private View outRect;
    private final Context context;
    private TextView nameText;
    private ImageFilterView productImage;

    public CartItemPop(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // A throwaway ConstraintLayout is passed as parent with attach false, only so the inflater
        // builds layout params for the root view.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cart_item_new_style, new ConstraintLayout(context), false);
        nameText = view.findViewById(R.id.tv_name);
        productImage = view.findViewById(R.id.riv_product);
        outRect = view.findViewById(R.id.out_rect);

        ShadowDrawable drawable = new ShadowDrawable(context, null, ViewUtils.designDpToPx(9), ViewUtils.designDpToPx(8), ViewUtils.designDpToPx(8),
                R.color.shadow_start, R.color.transparent);

        // The drawer is assigned on the ShadowDrawable class, not on this drawable instance, and
        // it makes the shape a rounded rectangle using the given radius for both corners.
        ShadowDrawable.shapeDrawer = (canvas, rect, radius, paint) -> drawRoundRect(canvas, rect, radius, paint);
        outRect.setBackground(drawable);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private static void drawRoundRect(Canvas canvas, RectF rectF, float radius, Paint paint) {
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    // Dismisses the popup carried in the message once the delay has passed
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                ((CartItemPop) msg.obj).dismiss();
            }
        }
    };

    /**
     * qty below 1 is shown as 1, e.g. 0 or -3 both produce the message for quantity 1. A non-empty
     * url is preferred over the product's own image URL. If the product is null no image is
     * requested, but the text is still set.
     */
    public void setProduct(Products mProduct, int qty, String url, CharSequence color) {
        if (qty < 1) {
            qty = 1;
        }

        if (null != mProduct && productImage != null) {
            if (TextUtils.isEmpty(url)) {
                ImageRequestFactory.requestSized(productImage, mProduct.getImageUrl(), ImageSizeHelper.getMiniSize())
                        .load();
            } else {
                ImageRequestFactory.requestSized(productImage, url, ImageSizeHelper.getMiniSize())
                        .load();
            }
        }
        // The quantity is turned into a string and substituted into the add_to_chart resource.
        nameText.setText(context.getString(R.string.add_to_chart, qty + ""));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // what = 1 is the only code the handler acts on; obj carries this popup so the handler can
        // dismiss it.
        Message message = new Message();
        message.what = 1;
        message.obj = this;
        handler.sendMessageDelayed(message, 2500);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        Message message = new Message();
        message.what = 1;
        message.obj = this;
        handler.sendMessageDelayed(message, 2500);
    }
}
