/*
 * Collects an ID number in a centered dialog, checks it locally with a checksum and, if it passes,
 * saves it through the account service. The text watcher keeps the submit and clear buttons in
 * step with the input and hides any error; submit either shows the error panel or starts the
 * request. A successful response marks the dialog as submitted before dismissing it, so the
 * dismiss listener can tell the listener whether an ID was saved; dismissing also disposes the
 * pending request. Click and page events are tracked only when the Context is a PageUri.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CheckoutFormBinding;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.NumberValidator;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import page.PageUri;

import io.reactivex.disposables.Disposable;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.json.JSONObject;

import vp.aspectjlibrary.util.TopActUtil;

public class SaudiIdInputDialog extends Dialog {
    private Context context;
    /**
     * Set in onSubscribe of the latest request and disposed on dismiss, so a late response is not
     * delivered to the closed dialog.
     */
    private Disposable disposable;
    private SaudiIdListener listener;
    private EventTracker pageTracker;
    private PageUri activity;
    /**
     * Reported by the dismiss listener; it becomes true only after a successful save, so closing,
     * cancelling or a failed request report false.
     */
    private boolean submitted = false;
    private CheckoutFormBinding binding;

    public SaudiIdInputDialog(Context context) {
        super(context, R.style.promptDlg);
        this.context = context;
    }

    public interface SaudiIdListener {
        void onSuccess();
        void onDismissed(boolean hasSubmited);
    }

    public void setListener(SaudiIdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_dialog_saudi_input_id_number, new LinearLayout(getContext()), false);
        setContentView(binding.getRoot());
        setupWindow();
        initTracker();
        bindTextWatcher();
        bindClickListeners();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dlg) {
                // Runs for every kind of close, including back press and outside touch, so
                // onDismissed always receives the current submitted flag.
                if (listener != null) listener.onDismissed(submitted);
                if (disposable != null) disposable.dispose();
            }
        });
    }

    private void bindClickListeners() {
        binding.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("checkout-saudi-id-close");
                dismiss();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("checkout-saudi-id-submit");
                // Invalid input never reaches the network; the error state set here is cleared by
                // the text watcher on the next edit.
                if (!NumberValidator.isValidChecksum(binding.codeInput.getText().toString())) {
                    binding.leftPanel.setVisibility(View.VISIBLE);
                    binding.rightPanel.setActivated(true);
                } else {
                    submitSaudiId();
                }
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which disables submit and hides this button
                // again.
                binding.codeInput.setText("");
            }
        });
    }

    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = Util.getScreenWidth() - ViewUtils.designDpToPx(62.0F);
        lp.width = screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    private void bindTextWatcher() {
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error state left by a failed checksum or a failed request.
                binding.leftPanel.setVisibility(View.GONE);
                // Empty input keeps submit disabled, for example right after the clear button is
                // used.
                binding.submitButton.setEnabled(!TextUtils.isEmpty(s));
                binding.backButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                binding.rightPanel.setActivated(false);
            }
        });
    }

    private void initTracker() {
        if (context instanceof PageUri) {
            activity = ((PageUri) context);
            pageTracker = new EventTracker(activity);
            pageTracker.trackPageOnly("checkout-saudi-id-pw");
        }
    }

    private void submitSaudiId() {
        // The request is bound to the top activity's lifecycle, so without a BaseAct on top the
        // click does nothing; the local activity below is that BaseAct, not the PageUri field.
        if (!(TopActUtil.getTopActivity() instanceof BaseAct)) return;
        BaseAct activity = (BaseAct) TopActUtil.getTopActivity();
        KeyboardUtil.hideKeyboard(activity, binding.codeInput);
        binding.progressBar.setVisibility(View.VISIBLE);
        // The label is blanked while the progress bar shows and restored to R.string.submit by
        // either result callback.
        binding.submitButton.setText("");
        String id = binding.codeInput.getText().toString();
        // Results arrive on the main thread and stop when the top activity is destroyed.
        ApiServices.getAccountService().saveSaudiIdNumber(id)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onResponse(String s) {
                        // If the activity is going away the response is dropped, leaving the
                        // spinner and the dialog as they are.
                        if (activity.isFinishingOrDestroyed()) return;
                        binding.progressBar.setVisibility(View.GONE);
                        binding.submitButton.setText(R.string.submit);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        // Set before dismiss so the dismiss listener, which reports this flag,
                        // sees true; onSuccess itself runs while the flag is still false.
                        submitted = true;
                        SaudiIdInputDialog.this.dismiss();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // A server failure reuses the same error panel as a bad checksum.
                        binding.leftPanel.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.GONE);
                        binding.submitButton.setText(R.string.submit);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the handle so the dismiss listener can dispose a request that is
                        // still in flight.
                        disposable = d;
                    }
                });
    }

    /**
     * Sends the current and previous page URLs with the label and an empty JSON object; it does
     * nothing when no PageUri was found.
     */
    private void trackClick(String eventLabel) {
        if (activity != null) {
            String pageUrl = activity.getPageUrl();
            String ftPage = activity.getPrePageUrl();
            TrackDispatcher.trackClick(new TrackClickBean(pageUrl, ftPage, eventLabel, new JSONObject()));
        }
    }
}
