/*
 * Binds one daily-special event card: banner, optional icon, event name, time left and a price
 * line. A click opens ProductsInEventAct with tracking JSON. The price line shows the promotion
 * text in an accent colour when there is one. Otherwise setDiscountText shows discountInfo,
 * colouring the part from the first dollar amount, or hides the line when discountInfo is empty.
 * bind must run before any click, since onItemClick reads the moduleInfo field that bind stores.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.ProductsInEventAct;
import com.sytavel.obmeza.ui.home.module.ModuleData;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.TrackUtils;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDailySpecialItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.riv_banner)
    ImageView riv_banner;
    @BindView(R.id.riv_badge)
    ImageView riv_badge;
    @BindView(R.id.tv_minutes_left)
    TextView tv_minutes_left;
    @BindView(R.id.tv_event_name)
    TextView tv_event_name;
    @BindView(R.id.tv_user_price)
    TextView tv_user_price;
    @BindView(R.id.banner_icon)
    ImageView banner_icon;

    private final Context context;
    private ModuleInfo<ModuleData> moduleInfo;

    public HomeDailySpecialItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_event, parent, false));
        ButterKnife.bind(this, itemView);
        context = parent.getContext();
    }

    /**
     * Builds the tracking JSON from the module's position content plus the event id as ref_id and
     * type, then launches the event's product list with the source page and position name.
     */
    private void onItemClick(int position, ModuleInfo moduleData, ModuleData data, View view) {
        String position1 = moduleInfo.getPositionName(position, moduleData.getModuleName(), moduleData.getMenuIndex());
        JSONObject jsonObject = CommonUtils.toJson(moduleData.getPosition_content());
        try {
            jsonObject.put("ref_id", data.eventBean.id);
            jsonObject.put("type", TrackUtils.formatType("3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProductsInEventAct.launch(context, data.eventBean.id, moduleInfo.exu.page.getSourcePage(), position1, jsonObject);
    }

    private void setDiscountText(TextView textView, String discount) {
        if (CommonUtils.isEmpty(discount)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Needs a dollar sign and at least two digits, with an optional dot between them.
            // "Save $12.50" matches at index 5, but "$5" does not match and is shown as plain
            // text.
            Pattern pattern = Pattern.compile("\\$([0-9]+)[.]?([0-9]+)");
            Matcher matcher = pattern.matcher(discount);
            if (matcher.find()) {
                int start = matcher.start();
                // The text after the dollar sign is replaced by CommonUtils.formatPrice of it, and
                // the text before start is kept.
                String c = CommonUtils.formatPrice(discount.substring(start + 1));
                c = discount.substring(0, start) + c;
                ForegroundColorSpan span = new ForegroundColorSpan(0xfff1435a);
                SpannableString ss = new SpannableString(c);
                // Only the part from the match to the end is coloured; the leading words keep the
                // view's colour.
                ss.setSpan(span, start, c.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(ss);
            } else {
                textView.setText(discount);
            }
        }
    }

    public void bind(final int position, ModuleData data, ModuleInfo<ModuleData> moduleInfo) {
        this.moduleInfo = moduleInfo;
        if (!CommonUtils.isEmpty(data.eventBean.bannerIcon)) {
            banner_icon.setVisibility(View.VISIBLE);
            ImageLoader.load(banner_icon, data.eventBean.bannerIcon).submit();
        } else {
            banner_icon.setVisibility(View.GONE);
        }
        // Loads the banner with the BANNER options and the size pickSize returns for 360.
        ImageLoader.loadWithOptions(riv_banner, data.eventBean.banner, ImageOptions.BANNER, com.selvenor.image.ImageSizeHelper.pickSize(360)).submit();
        tv_event_name.setText(data.eventBean.name);
        tv_minutes_left.setText(DateUtils2.formatMinutesLeft(data.eventBean.minutesLeft));

        if (!TextUtils.isEmpty(data.eventBean.promotionText)) {
            // Same accent colour as the discount span in setDiscountText.
            tv_user_price.setTextColor(0xfff1435a);
            tv_user_price.setText(CommonUtils.formatPromotion(data.eventBean.promotionText));
        } else {
            tv_user_price.setTextColor(context.getResources().getColor(R.color.pat_c4));
            setDiscountText(tv_user_price, data.eventBean.discountInfo);
        }
        // The lambda captures this bind's position and data, so each rebind replaces it.
        itemView.setOnClickListener(view -> onItemClick(position, moduleInfo,  data, view));
        itemView.setContentDescription(context.getString(R.string.accessibility_format_special, data.eventBean.name));
    }

}
