/*
 * Builds and shows AlertDialogs from static helpers and keeps two static references: the latest
 * general dialog and one reusable floating dialog. The simple, confirm and custom variants all
 * delegate to showDialog with the simple_dialog style and differ in cancelability, title and which
 * buttons appear. The floating dialog appears only in the main process, from a live activity other
 * than CoreActivity or ThirdEntryActivity. An existing floating instance is re-shown rather than
 * rebuilt while its activity is alive.
 */
package com.sytavel.obmeza.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.CoreActivity;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.Util;

public class CommonDialog {
    /**
     * Set by every showDialog call; a new call replaces the reference without dismissing the
     * previous dialog.
     */
    private static AlertDialog alertDialog;
    private static AlertDialog floatDialog;

    public static void showSimpleDialog(Context context, String message, String confirmText, DialogInterface.OnClickListener onPositiveBtnClick, @ColorInt int confirmBtnColor) {
        // The negative button is hidden, so its color argument of -1 is never applied; touching
        // outside does not dismiss.
        showDialog(context, R.style.simple_dialog, false, null, message, confirmText, null,
                confirmBtnColor, -1, onPositiveBtnClick, null, true, false);
    }

    public static void showDialog(Context context, int themeId, boolean cancelable, String title, String message, String positiveBtnText, String negativeBtnText,
                                  @ColorInt int positiveBtnColor, @ColorInt int negativeBtnColor, DialogInterface.OnClickListener onPositiveBtnClick, DialogInterface.OnClickListener onNegativeBtnClick,
                                  boolean isShowPositiveBtn, boolean isShowNegativeBtn) {
        // A themeId of -1 selects the builder's default theme.
        if (themeId != -1) {
            alertDialog = new AlertDialog.Builder(context, themeId).create();
        } else {
            alertDialog = new AlertDialog.Builder(context).create();
        }
        alertDialog.setOnDismissListener(d -> {
            // Clears the static reference only if no newer dialog has replaced it in the meantime.
            if (alertDialog == d) alertDialog = null;
        });
        alertDialog.setCanceledOnTouchOutside(cancelable);
        if (!TextUtils.isEmpty(title)) alertDialog.setTitle(title);
        if (!TextUtils.isEmpty(message)) alertDialog.setMessage(message);
        if (isShowPositiveBtn)
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveBtnText, onPositiveBtnClick);
        if (isShowNegativeBtn)
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeBtnText, onNegativeBtnClick);
        alertDialog.show();
        // Button colors are set after show() because AlertDialog creates its button views only
        // when shown; getButton returns null before that.
        if (isShowPositiveBtn)
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveBtnColor);
        if (isShowNegativeBtn)
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeBtnColor);
    }

    public static void showConfirmDialog(Context context, String message, String positiveBtnText, String negativeBtnText,
                                         @ColorInt int positiveBtnColor, @ColorInt int negativeBtnColor,
                                         DialogInterface.OnClickListener onPositiveBtnClick, DialogInterface.OnClickListener onNegativeBtnClick) {
        showDialog(context, R.style.simple_dialog, true, null, message, positiveBtnText, negativeBtnText,
                positiveBtnColor, negativeBtnColor, onPositiveBtnClick, onNegativeBtnClick, true, true);
    }

    public static void showFloatDialog(Context context, @LayoutRes int layoutId, boolean cancelable) {
        if (!Util.isMainProcess(context)) return;
        if (context instanceof CoreActivity || context instanceof ThirdEntryActivity)
            return;
        // An existing floating dialog is re-shown if its activity is neither finishing nor
        // destroyed and no bad-token exception was recorded; otherwise the reference is dropped
        // and a new dialog is built below. A re-shown dialog keeps the layout it was built with,
        // whatever layoutId is passed now.
        if (floatDialog != null) {
            Context dialogContext = floatDialog.getContext();
            if (dialogContext != null) {
                if (floatDialog.isShowing())
                    return;
                else {
                    if (dialogContext instanceof Activity) {
                        Activity activity = (Activity) dialogContext;
                        if (activity.isFinishing() || activity.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
                            floatDialog = null;
                        } else {
                            floatDialog.show();
                            return;
                        }
                    } else
                        floatDialog = null;
                }
            } else
                floatDialog = null;
        }
        // A new dialog needs an Activity window, so other contexts, and activities that are
        // finishing or destroyed, get no dialog.
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException())
            return;
        if (floatDialog == null) {
            floatDialog = new AlertDialog.Builder(context, R.style.simple_dialog).create();
            floatDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            // Layouts without an iv_close view can still be dismissed by touching outside.
            View ivClose = view.findViewById(R.id.iv_close);
            if (ivClose != null)
                ivClose.setOnClickListener((v -> {
                    dismissFloatDialog(v);
                }));
            floatDialog.setView(view);
            floatDialog.show();
        } else {
            if (floatDialog.isShowing()) return;
            else
                floatDialog.show();
        }
    }

    /**
     * Dismissing keeps the floatDialog reference, so the next showFloatDialog call re-shows this
     * same dialog.
     */
    private static void dismissFloatDialog(View view) {
        if (floatDialog != null && floatDialog.isShowing())
            floatDialog.dismiss();
    }

    /**
     * The negative button only dismisses; title and message are shown only when non-empty.
     */
    public static void showCustomDialog(Context context, String message, String title, String positiveBtnText,
                                        String negativeBtnText,
                                        DialogInterface.OnClickListener onPositiveBtnClick) {
        showDialog(context, R.style.simple_dialog, true, title, message, positiveBtnText, negativeBtnText,
                ContextCompat.getColor(context, R.color.main_text_color), ContextCompat.getColor(context,
                        R.color.text_high_light_gray), onPositiveBtnClick, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, true, true);
    }
}
