/*
 * Fills one notification-history row from a Notification: the title with its code highlighted
 * through HTML, a formatted date, an arrow, an optional copy button and a validity line. The
 * constructor inflates the row and keeps the parent's context. ButterKnife fills the view fields,
 * and onBindViewHolder resets each view on every bind. The button's tag carries the code from
 * onBindViewHolder to onViewClicked, which copies it and shows a toast.
 */
package com.sytavel.obmeza.ui.holders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ToastUtils;

import lib.base.common.core.image.ImageLoader;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

public class NotificationHistoryViewHolder2 extends MyBaseViewHolder<Notification> {
    /**
     * Taken from the parent in the constructor and read in onBindViewHolder for the validity
     * strings and colours.
     */
    Context context;

    @BindView(R.id.btn1)
     TextView btn1;
     @BindView(R.id.iv_arrow_right)
     ImageView iv_arrow_right;
     @BindView(R.id.line1)
     View line1;
     @BindView(R.id.ll_content)
     LinearLayout ll_content;
     @BindView(R.id.ll_validate_date)
     LinearLayout ll_validate_date;
     @BindView(R.id.riv_avatar)
     ImageView riv_avatar;
     @BindView(R.id.tv_content)
     TextView tv_content;
     @BindView(R.id.tv_time)
     TextView tv_time;
     @BindView(R.id.tv_validate_date)
     TextView tv_validate_date;

    public NotificationHistoryViewHolder2(ListAdapter<Notification> adapter, ViewGroup parent, List<Notification> adapterData, View bottom, OnItemClickListener onItemClickListener) {


        super(adapter, parent, adapterData, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_notification_history, parent, false), onItemClickListener);
        context = parent.getContext();
    }

    // Copies the code stored in the button's tag to the clipboard
    @OnClick(R.id.btn1)
    public void onViewClicked(View v) {
        ClipboardUtil.copyToClipboard((CharSequence) v.getTag());
        ToastUtils.show(v.getContext(), v.getContext().getString(R.string.success));
    }

    @Override
    public void onBindViewHolder(int position, final Notification bean) {
        // When need_icon is false, riv_avatar is left untouched, so a recycled row can keep the
        // previous item's icon.
        if (bean.need_icon) {
            ImageLoader.load(riv_avatar, bean.icon);
        }
        if (!TextUtils.isEmpty(bean.code)) {
            // Highlight the code inside the title
            int start = bean.title.indexOf(bean.code);
            // Splits the title around the first occurrence of the code. For example, title "Use
            // AB12 now" and code "AB12" give start 4, before "Use " and after " now".
            String before = "";
            if (start > 0) {
                before = bean.title.substring(0, start);
            }
            String code = com.sytavel.obmeza.utils.StringUtil.wrapWith(bean.code, "#f1435a");
            String after = "";
            // When the code ends the title, nothing follows it and after stays empty; for "Use
            // AB12" and "AB12", 4 + 4 equals the length 8.
            if (start + bean.code.length() < bean.title.length()) {
                after = bean.title.substring(start + bean.code.length());
            }

            // Html.fromHtml parses the whole joined string, so markup in before and after is read
            // as HTML too.
            tv_content.setText(Html.fromHtml(before + code + after));
        } else {
            tv_content.setText(bean.title);
        }
        tv_time.setText(DateUtils2.formatDate(bean.date_timestamp));
        // The arrow shows only when DeepLinkUtils.navigate returns true for bean.action.
        iv_arrow_right.setVisibility(DeepLinkUtils.navigate(mActivity, bean.action) ? View.VISIBLE : View.GONE);

        boolean hasCode = !TextUtils.isEmpty(bean.code);
        // Any expired value other than 1, including 0, counts as not expired.
        boolean notExpired = (bean.expired != 1);
        boolean hasValidityDate = !TextUtils.isEmpty(bean.validity_date);

        // The button, its tag and line1 share one three-part test. The tag is set to null
        // otherwise, so a recycled row keeps no old code; a code with an empty validity_date hides
        // the button.
        btn1.setTag(hasCode && notExpired && hasValidityDate ? bean.code : null);
        btn1.setVisibility(hasCode && notExpired && hasValidityDate ? View.VISIBLE : View.GONE);
        line1.setVisibility(hasCode && notExpired && hasValidityDate ? View.VISIBLE : View.GONE);

        // With a date, the line reads the validity label plus the date, dark gray while not
        // expired and grey once expired; without a date, it reads the label plus the lower-cased
        // expired string in grey.
        if (hasCode) {
            if (hasValidityDate) {
                tv_validate_date.setText(context.getString(R.string.validity) + bean.validity_date);
                if (notExpired) {
                    tv_validate_date.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                } else {
                    tv_validate_date.setTextColor(ContextCompat.getColor(context, R.color.grey));
                }
            } else {
                tv_validate_date.setText(context.getString(R.string.validity) + context.getString(R.string.expired).toLowerCase());
                tv_validate_date.setTextColor(ContextCompat.getColor(context, R.color.grey));
            }
            ll_validate_date.setVisibility(View.VISIBLE);
        } else {
            ll_validate_date.setVisibility(View.GONE);
        }
    }
}
