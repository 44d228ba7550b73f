/*
 * Shows the feedback after an item is added to the bag: an optional spin of the product image, a
 * short vibration at most once per 24 hours, and a popup tip placed beside the tapped view. Both
 * public methods create the animation, vibrator and CartItemPop the first time they need them and
 * reuse them afterwards, so repeated calls on one helper share one popup. The tip text is the
 * result's limited-offer text with a time-like run highlighted, or otherwise its plain tips text.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

public class AddBagTipHelper {

    // 旋转动画
    private Animation rotateAnimation;
    // 震动提醒
    private Vibrator vibrator;
    // 弹出提示语界面
    private CartItemPop tipPopup;

    /**
     * 图片旋转并出现加入成功提示
     *
     * @param addImageView 加购的图片ImageView
     * @param products     商品对象
     * @param res          加车返回结果
     */
    public void showTipOnImage(Activity act, ImageView addImageView, Products products, CartAddResultBean res, String source) {
        // Loaded on the first call and reused, so each later tap replays the same animation
        // object.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(act, R.anim.rotate_addtobag);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (null == tipPopup) {
            tipPopup = new CartItemPop(act);
        }
        addImageView.startAnimation(rotateAnimation);
        // 震动提醒，每天最多一次
        try {
            // LAST_VIBRATE_TIME holds the epoch milliseconds of the last vibration as text. When
            // the stored time is more than 86,400,000 ms (24 h) old, it is replaced with the
            // current time and the device vibrates for 120 ms. For example, a value from 25 hours
            // ago vibrates; one from 2 hours ago does not.
            String lastTime = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            if (lastTime.matches("[0-9]+")) {
                if ((System.currentTimeMillis() - Long.parseLong(lastTime)) > 24 * 3600 * 1000) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                    vibrator.vibrate(120);
                }
            } else {
                // Any stored value that is not all digits counts as no earlier vibration, so the
                // current time is written and the device vibrates.
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                vibrator.vibrate(120);
            }
        } catch (Exception e) {

        }

        if (tipPopup != null) {
            CharSequence message;
            // A non-empty limited-offer text takes priority over res.tips. The builder itself
            // becomes the message so that the span set below is displayed.
            if (!TextUtils.isEmpty(res.limited_offer_info)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(res.limited_offer_info);
                message = stringBuilder;
                // 高亮部分
                int[] target = Util.findRegexRange(res.limited_offer_info, "([0-9]{1,2})+(\\D){1}+(\\s){1}+([0-9]{1,2})+(\\D{1})");
                if (target != null)
                    stringBuilder.setSpan(new ForegroundColorSpan(0xFFF1435A), target[0], target[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                message = res.tips;
            }

            // The quantity passed to the popup is 1 on this path; source is passed through
            // unchanged.
            tipPopup.setProduct(products, 1, source, message);
            int[] location = new int[2];
            addImageView.getLocationInWindow(location);
            // Coordinates are window pixels. In left-to-right layouts the popup's left edge sits
            // one popup width left of the image: an image at x=300 with a 200 px popup gives
            // x=100. In RTL layouts it starts at half the image width past the image's left edge,
            // minus 18 design dp. Vertically it sits 35 design dp below the image's top.
            tipPopup.showAtLocation(addImageView, Gravity.TOP | Gravity.START, Util.isRtl() ? location[0] + addImageView.getWidth() / 2 - ViewUtils.designDpToPx(18) : location[0] - tipPopup.getWidth(), location[1] + ViewUtils.designDpToPx(35));
        }
    }

    /**
     * 出现加入成功提示
     *
     * @param someView 加购时传入的view
     * @param products 商品对象
     * @param res      加车返回结果
     */
    public void showTipOnView(Activity act, View someView, Products products, CartAddResultBean res, String source) {
        // Same flow as showTipOnImage, except there is no rotation and the popup is placed 45
        // rather than 35 design dp below the view's top.
        if (vibrator == null) {
            vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (null == tipPopup) {
            tipPopup = new CartItemPop(act);
        }
        // 震动提醒，每天最多一次
        try {
            String lastTime = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            if (lastTime.matches("[0-9]+")) {
                if ((System.currentTimeMillis() - Long.parseLong(lastTime)) > 24 * 3600 * 1000) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                    vibrator.vibrate(120);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                vibrator.vibrate(120);
            }
        } catch (Exception e) {

        }

        if (tipPopup != null) {
            CharSequence message;
            if (!TextUtils.isEmpty(res.limited_offer_info)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(res.limited_offer_info);
                message = stringBuilder;
                // 高亮部分
                int[] target = Util.findRegexRange(res.limited_offer_info, "([0-9]{1,2})+(\\D){1}+(\\s){1}+([0-9]{1,2})+(\\D{1})");
                if (target != null)
                    stringBuilder.setSpan(new ForegroundColorSpan(0xFFF1435A), target[0], target[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                message = res.tips;
            }

            tipPopup.setProduct(products, 1, source, message);
            int[] location = new int[2];
            someView.getLocationInWindow(location);
            tipPopup.showAtLocation(someView, Gravity.TOP | Gravity.START, Util.isRtl() ? location[0] + someView.getWidth() / 2 - ViewUtils.designDpToPx(18) : location[0] - tipPopup.getWidth(), location[1] + ViewUtils.designDpToPx(45));
        }
    }
}
