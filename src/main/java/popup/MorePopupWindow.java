package popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.HomeActivity;

import route.SearchRouteBuilder;

/**
 * The menu under the "more" button of the product page: one row goes to the home page, the other
 * opens the search. A tap closes the menu first.
 */
public class MorePopupWindow extends PopupWindow {

    public MorePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.productdetail_dialog_product_detail_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View content = getContentView();
        setRow(content, R.id.row1, R.id.text1, R.string.shared_more_home, v -> {
            dismiss();
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        });
        setRow(content, R.id.row2, R.id.text2, R.string.shared_more_search, v -> {
            dismiss();
            new SearchRouteBuilder().context(activity).lastUrl("obmeza://product_detail").go();
        });
    }

    private static void setRow(View content, int rowId, int textId, int label, View.OnClickListener click) {
        TextView text = content.findViewById(textId);
        if (text != null) {
            text.setText(label);
        }
        View row = content.findViewById(rowId);
        if (row != null) {
            row.setOnClickListener(click);
        }
        if (text != null) {
            text.setOnClickListener(click);
        }
    }
}
