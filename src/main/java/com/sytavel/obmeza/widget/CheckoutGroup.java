/*
 * Bottom checkout bar that inflates one layout holding a checkout button, a PayPal button and two
 * order-total areas. It shows one of three things: the plain total frame, the NewTotalView area,
 * or a second total block with an optional savings line. Construction reads a showNewTotal
 * attribute, wires both buttons to one shared listener that forwards clicks to whatever
 * setOnButtonClickListener stored, and creates the NewTotalView. Callers then drive the display
 * through setTotalAmount, refreshNewTotalView, showPaypal and setButtonText.
 */
package com.sytavel.obmeza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import java.math.BigDecimal;

import app.ui.NumberFormatter;

@SuppressLint("NewApi")
public class CheckoutGroup extends LinearLayout {
    /**
     * Package-visible so the shared button listener can read it at click time; null until set.
     */
    View.OnClickListener clickListener;
    private ImageView ivCheckAll;

    private PatStateButton newCheckoutButton;
    private ImageView newPayPalButton;
    private TextView totalAmount;
    private FrameLayout flOrderTotal;
    private final NewTotalView mNewTotalView;
    /**
     * Copied from the attribute at construction; it decides which area setTotalAmount shows when
     * no savings block is requested.
     */
    private final boolean mShowNewTotal;
    private View subtotalContainer;
    private ConstraintLayout newTotal;
    private TextView newTotalPrice;
    private TextView savedText;
    private View.OnClickListener onClickListener;

    {
        // The instance initializer runs before any constructor body, so this listener exists
        // before init attaches it to the buttons.
        onClickListener = new CheckoutGroup$1(this);
    }

    public CheckoutGroup(Context context) {
        super(context);
        mNewTotalView = init(context, null);
        mShowNewTotal = mNewTotalView.showNewTotal;
    }

    public CheckoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNewTotalView = init(context, attrs);
        mShowNewTotal = mNewTotalView.showNewTotal;
    }

    public CheckoutGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNewTotalView = init(context, attrs);
        mShowNewTotal = mNewTotalView.showNewTotal;
    }

    public CheckoutGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mNewTotalView = init(context, attrs);
        mShowNewTotal = mNewTotalView.showNewTotal;
    }

    /**
     * Returns the NewTotalView instead of assigning it, because the final field can only be set in
     * the constructor. The layout is attached to this group, and each button is null-checked
     * before it is wired.
     */
    private NewTotalView init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckoutGroup);
        // Index 0 of the CheckoutGroup styleable array; false when the attribute is absent.
        boolean showNewTotal = ta.getBoolean(0, false);
        ta.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_checkoutgroup_new_style4, this, true);
        newCheckoutButton = findViewById(R.id.checkout_button);
        newPayPalButton = findViewById(R.id.pay_pal_button);
        totalAmount = findViewById(R.id.tv_order_total);
        flOrderTotal = findViewById(R.id.fl_order_total);
        newTotal = findViewById(R.id.new_total);
        newTotalPrice = findViewById(R.id.new_total_price);
        savedText = findViewById(R.id.saved_text);
        subtotalContainer = findViewById(R.id.subtotal_container);
        if (newCheckoutButton != null) {
            newCheckoutButton.setOnClickListener(onClickListener);
        }
        if (newPayPalButton != null) {
            newPayPalButton.setOnClickListener(onClickListener);
        }

        NewTotalView newTotalView = new NewTotalView(this, showNewTotal);
        newTotalView.showOrGone(showNewTotal);
        return newTotalView;
    }

    public void refreshNewTotalView(boolean paypalSelected, BigDecimal totalPrice) {
        mNewTotalView.refreshView(paypalSelected, totalPrice);
    }

    public void setButtonText(int strRes) {
        if (newCheckoutButton != null) {
            newCheckoutButton.setText(strRes);
        }
    }

    public void setOnButtonClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setTotalAmount(SpannableString spannableString) {
        // Passes no savings text with the savings block off, so the three-argument form takes its
        // else branch.
        setTotalAmount(spannableString, "", false);
    }

    public void setTotalAmountGone() {
        flOrderTotal.setVisibility(GONE);
    }

    public void showPaypal(boolean showPaypal) {
        if (newPayPalButton != null) {
            newPayPalButton.setVisibility(showPaypal ? VISIBLE : GONE);
        }
    }

    /**
     * When needSavedsmt is true, shows the second total block and hides the other two areas.
     * Otherwise, hides that block and shows either the NewTotalView or the plain frame depending
     * on mShowNewTotal; totalAmount gets the text in that branch.
     */
    public void setTotalAmount(SpannableString spannableString, String onceoffSavedAmountStr, boolean needSavedsmt) {
        if (needSavedsmt) {
            newTotal.setVisibility(VISIBLE);
            flOrderTotal.setVisibility(GONE);
            newTotalPrice.setText(spannableString);
            mNewTotalView.showOrGone(false);
            ConstraintLayout.LayoutParams lytParams = (ConstraintLayout.LayoutParams) subtotalContainer.getLayoutParams();
            // The savings line appears only when the string is non-empty and parses to a non-zero
            // value, so "0.00" hides it. When shown, the subtotal gets a top margin of 9 design dp
            // instead of 19.
            if (!TextUtils.isEmpty(onceoffSavedAmountStr) && NumberFormatter.parseFloatSafe(onceoffSavedAmountStr) != 0f) {
                // The amount gets a "$" prefix before it is currency-formatted.
                savedText.setText(getContext().getString(R.string.you_ve_saved, Util.formatCurrencyDefault("$" + onceoffSavedAmountStr)));
                savedText.setVisibility(VISIBLE);
                lytParams.topMargin = ViewUtils.designDpToPx(9);
            } else {
                savedText.setVisibility(GONE);
                lytParams.topMargin = ViewUtils.designDpToPx(19);
            }
            // Reassigning the params is what applies the changed margin.
            subtotalContainer.setLayoutParams(lytParams);
        } else {
            newTotal.setVisibility(GONE);
            if (mShowNewTotal) {
                mNewTotalView.showOrGone(true);
                mNewTotalView.refreshTotalValue(spannableString);
            } else {
                flOrderTotal.setVisibility(VISIBLE);
            }
            // Set even when flOrderTotal stays hidden, so the view always holds the latest total.
            totalAmount.setText(spannableString);
        }
    }
}
