package popup;

import android.app.Activity;
import android.text.TextUtils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.popwindow.HtmlTipPop;

/**
 * The speech bubble over the share button that says what sharing earns: the text followed by the
 * amount in bold.
 */
public class BubblePopupWindow extends HtmlTipPop {

    public BubblePopupWindow(String text, String amount, Activity activity) {
        super(activity, R.drawable.pop_box_right);
        setHtmlText(TextUtils.htmlEncode(text == null ? "" : text)
                + "<b>" + TextUtils.htmlEncode(amount == null ? "" : amount) + "</b>");
    }
}
