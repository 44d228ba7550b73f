/*
 * Renders a vertical list of order summary rows, one inflated child per non-null Summary, and
 * rebuilds them from scratch on each setData call. The setters for text size, the shipping
 * guarantee summary and the icon listener only store values, so they must be called before setData
 * to affect the rows it builds. Each row uses one of three layouts: installment rows; rows of the
 * estimated sales tax, estimated shipping and tax charge types, which carry an info icon; and
 * plain key and value rows. Titles, and most values, pass through Util.formatCurrency with the
 * optional GlobalSetting.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.track.TrackDispatcher;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.InstallmentSummary;
import com.sytavel.obmeza.bean.Summary;
import com.sytavel.obmeza.dialog.InfoDialog;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class OrderSummary extends LinearLayout {
    public OrderSummary(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        // index0MarginTop is final, so it is resolved once here from the optional OrderSummary
        // styleable attribute and stays fixed for the life of the view.
        index0MarginTop = initAttrs(context,null);
    }

    public OrderSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        index0MarginTop = initAttrs(context,attrs);
    }

    private final String tag = "";
    private final ArrayList<Summary> mInfo = new ArrayList<>();
    private View orderTotalView;
    private final Integer index0MarginTop;

    /**
     * Reads the first OrderSummary attribute as a pixel size, with -1 marking it absent. A missing
     * attribute and a null context both yield null, which setData treats as the 26 design dp
     * default.
     */
    private Integer initAttrs(Context context, AttributeSet attrs) {
        if (context == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderSummary);
        int index0MarginTop = a.getDimensionPixelSize(0,-1);
        a.recycle();
        if(index0MarginTop == -1){
          return null;
        }
        return index0MarginTop;
    }

    /**
     * Parses a comma separated "r,g,b" string into a color, so "255,0,0" gives pure red. Null or
     * empty input becomes "" and, like any string with fewer than three parts, falls back to dark
     * gray. Parts past the third are ignored.
     */
    private int stringToColor(@Nullable String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        String[] strings = s.split(",");
        if (strings.length < 3) {
            return Color.DKGRAY;
        }
        return Color.rgb(Util.parseIntSafe(strings[0]), Util.parseIntSafe(strings[1]), Util.parseIntSafe(strings[2]));
    }

    /**
     * Same as the three argument form, with no GlobalSetting.
     */
    public void setData(List<Summary> info, boolean useBigger) {
        setData(info, useBigger, null);
    }

    /**
     * Only its title is used: a plain or icon row whose title equals it gets an empty string as
     * its view tag.
     */
    private Summary shippingGuaranteeSummary;

    public void setSGSummary(Summary summary) {
        shippingGuaranteeSummary = summary;
    }


    private Context context;


    /**
     * Base size for keys and values, passed to the one-argument TextView.setTextSize, so it is in
     * sp; useBigger adds one.
     */
    private int textSize = 14;

    public void setTotalSize(int size) {
        textSize = size;
    }

    @Nullable
    private OnClickListener onIconClickListener;

    /** Takes effect on the next setData. */
    public void setOnIconClickListener(@Nullable OnClickListener listener) {
        onIconClickListener = listener;
    }


    /**
     * Returns without touching the current rows when info is null. Otherwise it copies the list
     * into mInfo, removes every child and inflates one row per non-null entry. Null entries add no
     * row but still use up an index for the margin rule below.
     */
    public void setData(List<Summary> info, boolean useBigger, @Nullable GlobalSetting globalSetting) {
        if (info == null) {
            return;
        }
        mInfo.clear();
        mInfo.addAll(info);
        this.removeAllViews();
        int mInfoUPPERBOUND = mInfo.size();
        for (int i = 0; i < mInfoUPPERBOUND; i++) {
            Summary summaryInfo = mInfo.get(i);
            if (summaryInfo == null) {
                continue;
            }
            View v;
            // value2 stays null for non-installment rows, which is how the color step below knows
            // whether a second value field exists.
            TextView key, value1, value2 = null;
            String keyStr = Util.formatCurrency(summaryInfo.title,globalSetting);
            String valueStr = "";
            boolean isInstallment = summaryInfo instanceof InstallmentSummary;
            if (isInstallment) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_order_summary_installment4, this, false);
                key = v.findViewById(R.id.key);
                value1 = v.findViewById(R.id.value1);
                value2 = v.findViewById(R.id.value2);
                TextView value3 = v.findViewById(R.id.value3);

                String s2 = ((InstallmentSummary) summaryInfo).value2;
                String s3 = ((InstallmentSummary) summaryInfo).value3;
                // Empty second and third values are hidden with GONE, so they take no space in the
                // row.
                boolean hideValue2 = TextUtils.isEmpty(s2);
                boolean hideValue3 = TextUtils.isEmpty(s3);
                value2.setVisibility(hideValue2 ? View.GONE : View.VISIBLE);
                value3.setVisibility(hideValue3 ? View.GONE : View.VISIBLE);
                value2.setText(s2);
                value3.setText(s3);

                // With shouldValueChangeSymbol set, the value is shown as given and skips currency
                // formatting.
                if (((InstallmentSummary) summaryInfo).shouldValueChangeSymbol) {
                    valueStr = summaryInfo.value;
                } else {
                    valueStr = Util.formatCurrency(summaryInfo.value,globalSetting);
                }

            } else {
                if ("estimated_sales_tax".equals(summaryInfo.type)
                        || "estimated_shipping".equals(summaryInfo.type)
                        || "tax_charge".equals(summaryInfo.type)) {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.ir_order_summary_with_icon4, this, false);
                    ImageView icon = v.findViewById(R.id.iv_icon);
                    // The icon shows only when popup_info is non-empty.
                    icon.setVisibility(summaryInfo.popup_info != null && !summaryInfo.popup_info.equals("") ? View.VISIBLE : View.GONE);
                    // A listener set by the host replaces the row's own info dialog.
                    if (onIconClickListener != null) {
                        icon.setOnClickListener(onIconClickListener);
                    } else if (summaryInfo.popup_info != null && !summaryInfo.popup_info.equals("")) {
                        // One dialog is built per row at bind time and shown again on each click.
                        InfoDialog infoDialog = new InfoDialog(context, summaryInfo.popup_info);
                        icon.setOnClickListener(view -> {
                            infoDialog.show();

                            // Of the three icon row types, estimated shipping only shows the
                            // dialog. The other two also send an exposure event, and only when the
                            // hosting context is NewShoppingCartActivity.
                            if ("estimated_sales_tax".equals(summaryInfo.type)
                                    || "tax_charge".equals(summaryInfo.type)) {

                                HashMap<String, Object> modelCtpMap = new HashMap<>();
                                JSONObject params = new JSONObject();
                                try {
                                    params.put(TrackingKeys.eventName, "checkout_vd_pw");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                modelCtpMap.put("cart-exposure-vd-pw", params);
                                modelCtpMap.put("checkout-vd_pw-default-001" + TrackingKeys.newTrackTag + "cart-exposure-vd-pw", params);
                                JSONObject modelCtp = EventParams.buildEventPayloadWithUtil(modelCtpMap, "");
                                if (context instanceof NewShoppingCartActivity) {
                                    TrackDispatcher.trackExposure(new TrackExposureBean((NewShoppingCartActivity) context, modelCtp));
                                }
                            }
                        });

                    }
                } else {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.ir_order_summary4, this, false);
                }
                if (shippingGuaranteeSummary != null && summaryInfo.title != null) {
                    if (summaryInfo.title.equals(shippingGuaranteeSummary.title)) {
                        v.setTag("");
                    }
                }
                key = (TextView) v.findViewById(R.id.tv_left);
                value1 = (TextView) v.findViewById(R.id.tv_right);
                valueStr = Util.formatCurrency(summaryInfo.value,globalSetting);
            }

            key.setText(keyStr);
            int textsize = this.textSize;
            if (useBigger) {
                textsize++;
            }
            key.setTextSize(textsize);

            // In RTL a leading minus sign is moved to the end
            String displayValue = valueStr;
            // Example: "-5.00" becomes "5.00-"; a lone "-" is left alone by the length check.
            if (Util.isRtl() && valueStr != null && valueStr.length() > 1 && valueStr.indexOf("-") == 0) {
                displayValue = valueStr.substring(1).trim() + "-";
            }
            value1.setText(LanguageUtils.ensureLtrMark(displayValue));
            textsize = this.textSize;
            if (useBigger) {
                textsize++;
            }
            value1.setTextSize(textsize);
            value1.setTextColor(stringToColor(summaryInfo.color));
            // The content description joins key and value with no separator and uses the value
            // before the RTL reordering.
            v.setContentDescription(keyStr + valueStr);
            if (value2 != null) {
                value2.setTextColor(stringToColor(summaryInfo.color));
            }
            // Inflating with this view as root and attachToRoot false gives the row LinearLayout
            // params, which is what makes this cast hold.
            LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            // Rows after the first get a 30 design dp top margin; the first row uses the attribute
            // value or 26 design dp.
            if (i > 0) {
                layoutParams.topMargin = ViewUtils.designDpToPx(30f);
            } else if (i == 0) {
                if (index0MarginTop == null) {
                    layoutParams.topMargin = ViewUtils.designDpToPx(26f);
                } else {
                    layoutParams.topMargin = index0MarginTop;
                }
            }
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            v.setLayoutParams(layoutParams);

            // When several installment rows exist, the last one is kept.
            if(isInstallment){
                orderTotalView = v;
            }
            addView(v);
        }
    }

}
