package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmeza.lib_patui.utils.ViewUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShareBeans;

import lib.base.common.core.image.ImageLoader;

/**
 * A card of the product being shared (picture, description, price and the price before the
 * discount), shown over the share sheet. It is 210 design-dp wide.
 */
public class ProductSharePopup extends PopupWindow {

    public ProductSharePopup(Context context, ShareBeans.ShareProductInfo product) {
        super(LayoutInflater.from(context).inflate(R.layout.productdetail_popup_share_product, null),
                ViewUtils.designDpToPx(210), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (product == null) {
            return;
        }
        View content = getContentView();
        ImageView image = content.findViewById(R.id.iv_product);
        if (image != null && !TextUtils.isEmpty(product.product_image)) {
            ImageLoader.load(image, product.product_image);
        }
        setText(content, R.id.tv_product_intro, product.product_intro);
        setText(content, R.id.tv_price, product.product_price);
        setText(content, R.id.tv_original_price, product.product_original_price);
    }

    /** Sets the text, or hides the view when there is none. */
    private static void setText(View content, int id, String value) {
        TextView view = content.findViewById(id);
        if (view == null) {
            return;
        }
        view.setText(value);
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
}
