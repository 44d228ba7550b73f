/*
 * Shows a two-button alert with a title, a message, a negative button and a positive button, in a
 * centered window as wide as the screen. A dialog comes either from the static show helpers, which
 * fill the texts and show it at once, or from TwoButtonAlertBuilder.create, which applies only the
 * values that were set and returns the dialog without showing it. Any layout used must hold
 * tv_title, tv_content, btn_no and btn_yes, because the constructor looks them up and wires both
 * buttons to onClick. A tap on either button dismisses the dialog and then runs that button's
 * listener.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

public class TwoButtonAlertDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private Context context;
    private WindowManager.LayoutParams windowParams;

    public TwoButtonAlertDialog(Context context) {
        this(context, null);
    }

    /**
     * The layout is resolved and inflated inside this constructor, so the view fields exist as
     * soon as it returns and callers can fill them at once.
     */
    public TwoButtonAlertDialog(Context context, @LayoutRes Integer layout) {
        super(context, R.style.promptDlg);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        //宽度占满
        windowParams = getWindow().getAttributes();
        windowParams.width = Util.getScreenWidth();
        windowParams.gravity = Gravity.CENTER;
        windowParams.alpha = 1f;
        getWindow().setAttributes(windowParams);

        inflateContent(layout);
    }

    private void inflateContent(@LayoutRes Integer layout) {
        // Null and 0 both mean R.layout.dlg_alert. The builder passes its int layoutRes boxed, so
        // an unset value of 0 gets the default layout.
        layout = layout == null || layout == 0 ? R.layout.dlg_alert : layout;
        View v = LayoutInflater.from(context).inflate(layout, new LinearLayout(context), false);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        messageView = (TextView) v.findViewById(R.id.tv_content);
        negativeButton = (Button) v.findViewById(R.id.btn_no);
        positiveButton = (Button) v.findViewById(R.id.btn_yes);
        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        applyButtonBackgrounds();
        setContentView(v);
    }

    private void applyButtonBackgrounds() {
        // In right-to-left layouts, the negative button takes the right-named drawable and the
        // positive button the left-named one. Left-to-right keeps the layout's backgrounds.
        if (Util.isRtl()) {
            negativeButton.setBackgroundResource(R.drawable.sel_dia_bg_white_lightgraycorderright);
            positiveButton.setBackgroundResource(R.drawable.sel_dia_bg_white_lightgraycorderleft);
        }
    }

    /**
     * show two-button alert dialog
     */
    public static TwoButtonAlertDialog show(String negativeText, String positiveText,
                                            Context context, String title, String content,
                                            View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(context);
        dialog.titleView.setText(title);
        dialog.messageView.setText(content);

        // An empty title hides the title and centers the message. An empty content hides the
        // message and centers the title. When both are empty, both views are hidden and only the
        // buttons show.
        if (TextUtils.isEmpty(title)) {
            dialog.titleView.setVisibility(View.GONE);
            dialog.messageView.setGravity(Gravity.CENTER);
        }
        if (TextUtils.isEmpty(content)) {
            dialog.messageView.setVisibility(View.GONE);
            dialog.titleView.setGravity(Gravity.CENTER);
        }

        dialog.negativeListener = negativeListener;
        dialog.positiveListener = positiveListener;
        // The button texts are set exactly as given, so a null or empty text clears the label,
        // whereas the builder keeps the layout's label.
        dialog.negativeButton.setText(negativeText);
        dialog.positiveButton.setText(positiveText);
        dialog.show();
        return dialog;
    }

    public static TwoButtonAlertDialog showWithTextColor(String negativeText, String positiveText,
                                                         Context context, String title, String content,
                                                         View.OnClickListener negativeListener, View.OnClickListener positiveListener,
                                                         int negativeChoiceColorId) {
        TwoButtonAlertDialog dialog = show(negativeText, positiveText, context, title, content, negativeListener, positiveListener);
        // This takes a color resource id and resolves it through ContextCompat, whereas the
        // builder's color setters take color ints that are already resolved.
        dialog.negativeButton.setTextColor(ContextCompat.getColor(context, negativeChoiceColorId));
        return dialog;
    }

    /**
     * All four texts are overwritten, but visibility and gravity stay as they were, so a view
     * hidden earlier for empty text stays hidden.
     */
    public void updateTexts(String title, String message, String negativeText, String positiveText) {
        titleView.setText(title);
        messageView.setText(message);
        negativeButton.setText(negativeText);
        positiveButton.setText(positiveText);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void alignTitleBottom() {
        titleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        // A click is dropped whenever Util.isDebouncedShort(400L) returns true.
        if (Util.isDebouncedShort(400L)) return;

        switch (v.getId()) {
            case R.id.btn_no:
                // In both branches the dialog is dismissed before the listener runs, and a null
                // listener means the tap only closes the dialog.
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                break;
            case R.id.btn_yes:
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Collects texts, listeners, colors and styling, and create applies them to a new dialog. A
     * value of 0 for the text size or any color, and a null or empty text for either button, keeps
     * what the layout defines. create never calls show, so the caller must.
     */
    public static class TwoButtonAlertBuilder {

        private boolean bold = false;
        private boolean fakeBold = false;
        /**
         * Stays 0 when unset, and the dialog turns 0 into dlg_alert.
         */
        private int layoutRes;
        private Context context;
        private String negativeText;
        private String title;
        private String positiveText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        /**
         * The message size in sp; 0 keeps the layout's size.
         */
        private float textSize = 0;
        private String message;
        private int positiveColor;
        private int negativeColor;
        private int titleColor;
        private int contentColor;

        public TwoButtonAlertBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TwoButtonAlertBuilder setLayoutRes(int res) {
            this.layoutRes = res;
            return this;
        }

        public TwoButtonAlertBuilder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public TwoButtonAlertBuilder setNegativeButton(String negativeText, View.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public TwoButtonAlertBuilder setPositiveListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public TwoButtonAlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TwoButtonAlertBuilder setPositiveButton(String positiveText, View.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }


        public TwoButtonAlertBuilder setMessageTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TwoButtonAlertBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TwoButtonAlertBuilder setPositiveTextColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public TwoButtonAlertBuilder setNegativeTextColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /** Resolved color ints, like the button colors; 0 keeps the layout's color. */
        public TwoButtonAlertBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public TwoButtonAlertBuilder setContentColor(int color) {
            this.contentColor = color;
            return this;
        }


        /**
         * setContext must be called first, because the context goes straight to the Dialog
         * constructor.
         */
        public TwoButtonAlertDialog create() {
            TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(context, layoutRes);

            if (Util.isNullString(title)) {
                dialog.titleView.setVisibility(View.GONE);
            } else {
                dialog.titleView.setVisibility(View.VISIBLE);
                dialog.titleView.setText(title);
            }

            // A null or empty message hides the message view; otherwise the message is shown with
            // its text.
            if (!TextUtils.isEmpty(message)) {
                dialog.messageView.setText(message);
                dialog.messageView.setVisibility(View.VISIBLE);
            } else {
                dialog.messageView.setVisibility(View.GONE);
            }

            if (textSize != 0) {
                dialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }

            // Bold keeps the message's current typeface and only adds the bold style.
            if (bold) {
                dialog.messageView.setTypeface(dialog.messageView.getTypeface(), Typeface.BOLD);
            }

            dialog.negativeListener = negativeListener;
            dialog.positiveListener = positiveListener;

            // A color int of 0 counts as unset and leaves the layout's color in place.
            if (positiveColor != 0) {
                dialog.positiveButton.setTextColor(positiveColor);
            }

            // An empty or null text keeps the layout's button label.
            if (!TextUtils.isEmpty(positiveText)) {
                dialog.positiveButton.setText(positiveText);
            }

            if (negativeColor != 0) {
                dialog.negativeButton.setTextColor(negativeColor);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                dialog.negativeButton.setText(negativeText);
            }

            if (fakeBold) {
                dialog.messageView.getPaint().setFakeBoldText(true);
            }

            if (titleColor != 0) {
                dialog.titleView.setTextColor(titleColor);
            }
            if (contentColor != 0) {
                dialog.messageView.setTextColor(contentColor);
            }

            return dialog;
        }

    }
}
