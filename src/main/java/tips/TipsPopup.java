/*
 * Shows an HTML tip popup beside a target view, or stores its text in preferences when automatic
 * showing is off. refreshTips sets the autoShow flag and replays any stored text; showTips either
 * shows fresh content at once or stashes it. One popup is tracked at a time: a new one dismisses
 * the previous, and the dismiss listener clears the reference.
 */
package tips;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.TipsInfoPojo;
import com.sytavel.obmeza.ui.popwindow.HtmlTipPop;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;

public final class TipsPopup {

    /**
     * Decides show-now versus store-for-later; stays false until refreshTips or updateVisibility
     * sets it.
     */
    private boolean             autoShow = false;
    private HtmlTipPop          popup    = null;


    private void clearPopup() {
        popup = null;
    }

    private void showPopup(@Nullable View target, String html) {
        if (target == null) { return; }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        HtmlTipPop taocanInfo =
            new HtmlTipPop(target.getContext(), R.drawable.pop_box_right);
        // Clearing on dismiss stops the field pointing at a closed window.
        taocanInfo.setOnDismissListener(this::clearPopup);
        taocanInfo.setHtmlText(html);

        View contentView = taocanInfo.getContentView();
        // Unspecified measure specs give the content's natural height before any layout pass.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        int offsetX = target.getWidth();
        int offsetY = target.getHeight();
        // Zero width means the target is not laid out yet, so its measured size is used instead.
        if (offsetX == 0) {
            target.measure(0, 0);
            offsetX = target.getMeasuredWidth();
            offsetY = target.getMeasuredHeight();
        }
        int[] xy = new int[2];
        target.getLocationInWindow(xy);
        // Place the tip beside the target, vertically centred on it
        int gravity = Util.isRtl() ? Gravity.START : Gravity.END;
        // Example: target top 400, height 100, popup height 60 gives y = 400 + 50 - 30 = 420,
        // centring both.
        taocanInfo.showAtLocation(target, gravity | Gravity.TOP, offsetX,
            xy[1] + (offsetY >> 1) - (measuredHeight >> 1));
        popup = taocanInfo;
    }

    public void showTips(@Nullable View target, @Nullable TipsInfoPojo pojo) {
        // A null pojo, state 0 or empty content means nothing new; only previously stored text may
        // then appear.
        if (pojo == null || pojo.state == 0 || TextUtils.isEmpty(pojo.content)) {
            if (autoShow) {
                String htmlText = PrefStore.getShowPostLifeTips();
                if (target != null && !TextUtils.isEmpty(htmlText)) {
                    // Cleared before showing so a stored tip appears only once.
                    PrefStore.setShowPostLifeTips("");
                    showPopup(target, htmlText);
                }
            }

            return;
        }

        if (autoShow) {
            showPopup(target, pojo.content);
            PrefStore.setShowPostLifeTips("");
        } else {
            // The content waits in preferences until a later refresh with autoShow true.
            PrefStore.setShowPostLifeTips(pojo.content);
        }
    }

    public void refreshTips(@Nullable View target, boolean autoShow) {
        this.autoShow = autoShow;
        showTips(target, null);
    }

    /** Dismisses a tip still showing, e.g. when the page's view goes away. */
    public void release() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    /** The same as {@link #refreshTips}: the page calls it when it is shown or hidden. */
    public void updateVisibility(@Nullable View target, boolean visible) {
        refreshTips(target, visible);
    }
}
