/*
 * Shows a centered prompt with a close icon and two action buttons, and reports the choice through
 * IdAgainListener. onCreate inflates the layout, sizes the window, starts page tracking and wires
 * the buttons; each button logs a click event, may call onContinue or onCancel, then dismisses.
 * The dismiss listener set in onCreate calls onDismiss on every close, so onDismiss comes after
 * any choice callback. Clicks and the page view are tracked only when the Context passed in is a
 * PageUri.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CheckoutButtonBinding;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.json.JSONObject;

public class CheckoutIdAgainDialog extends Dialog {
    private Context context;
    /**
     * Optional; every call site null-checks it, so the dialog works with no listener set.
     */
    private IdAgainListener listener;
    private EventTracker pageTracker;
    private PageUri activity;
    private CheckoutButtonBinding binding;

    public void setListener(IdAgainListener listener) {
        this.listener = listener;
    }

    public CheckoutIdAgainDialog(Context context) {
        super(context, R.style.promptDlg);
        this.context = context;
    }

    public interface IdAgainListener {
        void onContinue();
        void onCancel();
        void onDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The throwaway LinearLayout only lets the root's layout params be resolved; attachToRoot
        // is false, so the root is not added to it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_dialog_saudi_input_id_number_cancel, new LinearLayout(getContext()), false);
        setContentView(binding.getRoot());
        setupWindow();
        initTracker();
        bindClickListeners();
        // Also fires for back-press and outside-touch cancels, because a Dialog cancel ends in
        // dismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onDismiss();
            }
        });
    }

    private void bindClickListeners() {
        binding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon logs the same label as the cancel button but calls no choice callback,
                // so the listener sees only onDismiss.
                trackClick("checkout-id-again-close");
                dismiss();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("checkout-id-again-close");
                // onCancel runs before dismiss, so the listener receives onCancel and then
                // onDismiss.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        binding.blackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("checkout-id-again-continue");
                if (listener != null) listener.onContinue();
                dismiss();
            }
        });
    }

    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Takes 62 design dp off the screen width in total; with centered gravity that leaves
        // about 31 dp free on each side.
        int screenWidth = Util.getScreenWidth() - ViewUtils.designDpToPx(62.0F);
        lp.width = screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    private void initTracker() {
        // With a non-PageUri Context, activity stays null and trackClick does nothing.
        if (context instanceof PageUri) {
            activity = ((PageUri) context);
            pageTracker = new EventTracker(activity);
            pageTracker.trackPageOnly("checkout-id-again-pw");
        }
    }

    private void trackClick(String eventLabel) {
        if (activity != null) {
            String pageUrl = activity.getPageUrl();
            String ftPage = activity.getPrePageUrl();
            TrackDispatcher.trackClick(new TrackClickBean(pageUrl, ftPage, eventLabel, new JSONObject()));
        }
    }
}
