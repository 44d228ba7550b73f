/*
 * A CVV input box that picks one of two layouts from a styleable source attribute, then wires up
 * the edit text, clear icon and question icon it gets through a binding proxy. Construction has to
 * follow a fixed order: the source attribute is read before inflation, then mask, max length and
 * icon visibility are applied to the inflated views, then page URLs are captured for tracking, and
 * finally listeners are attached. Edits update the clear icon and restore the normal border.
 * Losing focus runs an optional full-match regex check that turns the border red on a mismatch.
 * Each view taken from the proxy is null-checked before use.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.checkout.dialog.InputCardCvvIntroDialog;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.widget.Source;

import page.PageUri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import callback.Callback2;

import org.json.JSONObject;

/**
 * 结账页输入 CVV 的文本框
 * 有两种类型：一种是原来的样子；一种是新样式；
 */
public class CheckoutPaymentInputCvv extends LinearLayout {
    /**
     * Wraps whichever generated binding was inflated. The old layout's binding goes in the first
     * slot with true, and the new layout's binding goes in the second slot with false.
     */
    private CheckoutWidgetPaymentInputCvvBindingProxy binding;

    /**
     * Receives the full text after each non-null edit. When it is null, edits are not reported.
     */
    private Callback2<String> mOnTextChanged;

    /*监点*/
    private EventTracker mExposureMgr;

    public CheckoutPaymentInputCvv(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * initAttrs2 must run first because newDesign reads mSource, which decides the layout.
     * initAttrs must run after inflation because it writes to the inflated views. Both read the
     * same styleable array; the one-argument constructor passes a null AttributeSet, so the
     * default values apply.
     */
    private void init(Context context, AttributeSet sets) {
        initAttrs2(context, sets);
        if (newDesign()) {
            binding = new CheckoutWidgetPaymentInputCvvBindingProxy(null, DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_widget_payment_input_cvv4, this, true), false);
        } else {
            binding = new CheckoutWidgetPaymentInputCvvBindingProxy(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_widget_payment_input_cvv, this, true), null, true);
        }
        // This is the normal border. The focus and text listeners restore this same drawable after
        // setCardCvvInputBorderRed has painted the box red.
        setBackgroundResource(R.drawable.shape_corner4_stroke_cdd2d3);
        setGravity(Gravity.CENTER_VERTICAL);
        initAttrs(context, sets);
        initExposureMgr();
        initEditText();
        setOnClickListeners();
    }

    private void initAttrs(Context context, AttributeSet sets) {
        // Indexes into R.styleable.CheckoutPaymentInputCvv: 0 is the mask, 1 the max length, 2 the question icon visibility,
        // and 3 the source ordinal read in initAttrs2.
        TypedArray array = context.obtainStyledAttributes(sets, R.styleable.CheckoutPaymentInputCvv);
        // With no attributes set, the question icon shows, the mask is null so the input type is
        // kept, and a max length of -1 skips the filter. For example, a max length of 4 installs a
        // 4-character LengthFilter, replacing any filters already on the view.
        boolean showErrorImage = array.getBoolean(2, true);
        String mask = array.getString(0);
        int maxLen = array.getInteger(1, -1);

        TextView et = binding.etInputCvv();
        ImageView ivQuestion = binding.ivInputQuestion();

        if ("number".equals(mask) && et != null) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (maxLen > 0 && et != null) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
        if (ivQuestion != null) {
            ivQuestion.setVisibility(showErrorImage ? View.VISIBLE : View.GONE);
        }
        array.recycle();
    }


    /*样式来源，决定使用哪种布局；须在加载布局前读取*/
    private Source mSource;

    private void initAttrs2(Context context, AttributeSet sets) {
        TypedArray array = context.obtainStyledAttributes(sets, R.styleable.CheckoutPaymentInputCvv);
        // A negative or too-large ordinal falls back to mDefault instead of throwing
        // ArrayIndexOutOfBoundsException.
        int v = array.getInt(3, Source.mDefault.ordinal());
        if (v >= 0 && v < Source.values().length) {
            mSource = Source.values()[v];
        } else {
            mSource = Source.mDefault;
        }
        array.recycle();
    }

    private void initEditText() {
        EditText et = binding.etInputCvv();
        ImageView ivClear = binding.ivClear();
        if (et != null) {
            // Gaining focus logs a click with the URLs captured earlier by initExposureMgr and
            // clears the red error state. Losing focus passes the current text, or "" when there
            // is none, to the regex check if one is set.
            et.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        TrackDispatcher.trackClick(new TrackClickBean(mPageUrl, mPreUrl, "click-checkout-cvv2", new JSONObject()));
                        setBackground(getResources().getDrawable(R.drawable.shape_corner4_stroke_cdd2d3));
                        if (et != null) {
                            et.setHintTextColor(getResources().getColor(R.color.gray_f969696));
                        }
                    } else if (onFocusLost != null) {
                        Editable text = et != null ? et.getText() : null;
                        onFocusLost.onCall(text == null ? "" : text.toString());
                    }
                }
            });
        }
        if (et != null) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit notifies mOnTextChanged, including clearing through the clear icon
                    // or calling setEditTextText. The clear icon shows only when the text is
                    // non-empty; INVISIBLE keeps its space so the layout does not shift. The
                    // border is also reset to normal.
                    if (s != null) {
                        if (mOnTextChanged != null) {
                            mOnTextChanged.onCall(s.toString());
                        }

                        if (ivClear != null) {
                            ivClear.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                        }
                        setBackground(getResources().getDrawable(R.drawable.shape_corner4_stroke_cdd2d3));
                        if (et != null) {
                            et.setHintTextColor(getResources().getColor(R.color.gray_f969696));
                        }
                    }
                }
            });
        }
    }

    private String mPageUrl = "";
    private String mPreUrl = "";

    /**
     * Only a context implementing PageUri supplies URLs and a tracker. Otherwise the URLs stay ""
     * and mExposureMgr stays null, so the question-icon exposure event is skipped while the focus
     * click is still sent.
     */
    private void initExposureMgr() {
        if (getContext() != null && getContext() instanceof PageUri) {
            mPageUrl = ((PageUri) getContext()).getPageUrl();
            mPreUrl = ((PageUri) getContext()).getPreUrl();
            mExposureMgr = new EventTracker((PageUri) getContext());
        }
    }

    private boolean newDesign() {
        return mSource == Source.newDesign;
    }

    private void setOnClickListeners() {
        View ivClear = binding.ivClear();

        TextView et = binding.etInputCvv();
        View ivInputQuestion = binding.ivInputQuestion();

        if (ivClear != null) {
            ivClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et != null) {
                        et.setText("");
                    }
                }
            });
        }

        if (ivInputQuestion != null) {
            ivInputQuestion.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown only for a FragmentActivity that is neither destroyed
                    // nor finishing, and only when no bad token exception has been recorded. The
                    // exposure event is sent after show is called.
                    if (getContext() == null || !(getContext() instanceof FragmentActivity) || ((FragmentActivity) getContext()).isDestroyed() || ((FragmentActivity) getContext()).isFinishing()) return;
                    if (BadTokenExceptionLogger.hasBadTokenException()) return;
                    InputCardCvvIntroDialog dialog = new InputCardCvvIntroDialog();
                    dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
                    if (mExposureMgr != null) {
                        mExposureMgr.trackPageOnly("checkout-exposure-cvv2-pw");
                    }
                }
            });
        }
    }

    /**
     * Returns "" rather than null when the edit text or its content is missing.
     */
    public String getEditTextText() {
        EditText et = binding.etInputCvv();
        Editable text = et != null ? et.getText() : null;
        return text != null ? text.toString() : "";
    }

    public void moveCursorToTail() {
        EditText et = binding.etInputCvv();
        Editable text = et != null ? et.getText() : null;
        if (text != null && et != null) {
            et.setSelection(text.length());
        }
    }

    /**
     * The red border and hint color last until the field gains focus again or its text changes.
     * Both of those paths restore the normal drawable and hint color.
     */
    public void setCardCvvInputBorderRed() {
        TextView et = binding.etInputCvv();
        setBackground(getResources().getDrawable(R.drawable.shape_corner4_stroke_f1435a));
        if (et != null) {
            et.setHintTextColor(getResources().getColor(R.color.pat_c1));
        }
        if (et != null) {
            et.clearFocus();
        }
    }

    /**
     * 0 selects number input, 1 selects phone input, and any other value gives plain text; for
     * example, 7 gives TYPE_CLASS_TEXT. Calling this replaces the input type set from the XML
     * mask.
     */
    public void setEditTextInputType(int inputType) {
        TextView et = binding.etInputCvv();
        switch (inputType) {
            case 0:
                if (et != null) {
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                break;
            case 1:
                if (et != null) {
                    et.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                break;
            default:
                if (et != null) {
                    et.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }

    public void setEditTextText(String text) {
        TextView et = binding.etInputCvv();
        if (et != null) {
            et.setText(text);
        }
    }

    public void setHint(String hint) {
        TextView et = binding.etInputCvv();
        if (et != null) {
            et.setHint(hint);
        }
    }

    public void setOnTextChanged(Callback2<String> onTextChanged) {
        this.mOnTextChanged = onTextChanged;
    }

    /**
     * Stays null unless setRegex received a non-empty pattern. The focus listener checks for null
     * before calling it.
     */
    private Callback2 onFocusLost;

    /**
     * A null or empty regex removes the check. Otherwise the pattern is compiled on each focus
     * loss and must match the whole text. For example, with \d{3,4}, "12" turns the border red
     * while "123" does not. Empty text is never flagged, and an exception from compiling or
     * matching is swallowed, so nothing is marked.
     */
    public void setRegex(final String regex, String tipsWhenError) {
        if (TextUtils.isEmpty(regex)) {
            onFocusLost = null;
        } else {
            onFocusLost = new Callback2<String>() {
                @Override
                public void onCall(String s) {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(s);
                        if (!matcher.matches()) {
                            setCardCvvInputBorderRed();
                        }
                    } catch (Exception e) {
                    }
                }
            };
        }
    }

    public CheckoutPaymentInputCvv(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckoutPaymentInputCvv(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
