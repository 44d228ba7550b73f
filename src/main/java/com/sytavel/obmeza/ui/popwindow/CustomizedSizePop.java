/*
 * Action sheet for one saved customised size, with buttons to rename, edit measurements, delete or
 * cancel. The constructor dims the host window, inflates the layout and routes each button to a
 * handler given the activity and the size. Every handler first checks Util.isDebouncedShort and
 * does nothing if it reports a repeat tap, then opens the next screen or dialog and dismisses this
 * popup.
 */
package com.sytavel.obmeza.ui.popwindow;

import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CustomizedSize;
import com.sytavel.obmeza.dialog.EditCustomizedSizeDialog;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.ui.productdetail.CustomizeSizeActivity;
import com.sytavel.obmeza.ui.productdetail.RecommendedSizeActivity;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.Util;

public class CustomizedSizePop extends BasePop {
    public CustomizedSizePop(final BaseAct act, final long toUserId, final CustomizedSize customizedSize) {
        super(act);
        setDimBackground(true);
        View view = inflate3(R.layout.window_customized_size_operation);
        Button editName = view.findViewById(R.id.edit_name);
        Button editSize = view.findViewById(R.id.edit_size);
        Button delete = view.findViewById(R.id.delete);
        Button cancel = view.findViewById(R.id.cancel);
        // The lambdas capture the activity, the target user id and the size, so the popup acts on
        // the values given at construction.
        editName.setOnClickListener(v -> editName(act, customizedSize, v));
        editSize.setOnClickListener(v -> editSize(act, toUserId, customizedSize, v));
        delete.setOnClickListener(v -> confirmDelete(act, customizedSize, v));
        cancel.setOnClickListener(v -> cancel(v));
    }

    /**
     * The rename dialog is shown before this popup is dismissed, so it opens over the
     * still-visible sheet.
     */
    private void editName(BaseAct act, final CustomizedSize customizedSize, final View view) {
        if (Util.isDebouncedShort()) {
            return;
        }

        new EditCustomizedSizeDialog(act, customizedSize).show();
        dismiss();
    }

    private void editSize(BaseAct act, final long toUserId, final CustomizedSize customizedSize, final View view) {
        if (Util.isDebouncedShort()) {
            return;
        }

        // Starts the editor with the size's figure id, unit, height and weight, under the
        // EDIT_CUSTOMIZED_SIZE request code, which the calling activity can match on return.
        CustomizeSizeActivity.Companion.startWithDetails(act, toUserId, customizedSize.getFigure_id(), customizedSize.getDefault_unit(), customizedSize.getHeight(), customizedSize.getWeight(), EventCode.EDIT_CUSTOMIZED_SIZE.getRequestCode());
        dismiss();
    }

    /**
     * Only does anything when the activity is a RecommendedSizeActivity and the size has a
     * non-null figure id; then it passes that figure id to the activity.
     */
    private static void selectRecommendedFigure(BaseAct act, final CustomizedSize customizedSize, final View view) {
        if (act instanceof RecommendedSizeActivity && customizedSize != null && customizedSize.getFigure_id() != null) {
            ((RecommendedSizeActivity) act).setFigureId(customizedSize.getFigure_id());
        }
    }

    private void confirmDelete(BaseAct act, final CustomizedSize customizedSize, final View view) {
        if (Util.isDebouncedShort()) {
            return;
        }

        // The confirmation dialog's positive Delete button runs selectRecommendedFigure; the
        // negative button has no listener.
        View.OnClickListener positive = v -> selectRecommendedFigure(act, customizedSize, v);
        new TwoButtonAlertDialog.TwoButtonAlertBuilder().setContext(act)
                .setTitle(act.getString(R.string.delete))
                .setMessage(act.getString(R.string.sure_to_remove_this_size))
                .setNegativeTextColor(ContextCompat.getColor(act, R.color.text_high_light_gray))
                .setPositiveTextColor(ContextCompat.getColor(act, R.color.text_price_red))
                .setNegativeButton(act.getString(R.string.cancel), null)
                .setPositiveButton(act.getString(R.string.delete), positive)
                .create()
                .show();
        // The sheet closes as soon as the confirmation dialog is shown, not after the user answers
        // it.
        dismiss();
    }

    private void cancel(final View view) {
        if (Util.isDebouncedShort()) {
            return;
        }

        dismiss();
    }
}
