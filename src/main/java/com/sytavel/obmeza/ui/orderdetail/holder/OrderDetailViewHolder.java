/*
 * Binds one OrderDetailResponse into a single RecyclerView row. The row shows the order header,
 * the offline payment countdown, a reship notice, per-package logistics with a tracking timeline,
 * the product list with review buttons, and promotional banners. onBindViewHolder drives
 * everything. It picks a package by currentPackageIndex, rebuilds the package tabs, and calls
 * refreshTrackInfo, which runs initStatusView and then refreshProductsView. The tab listener later
 * updates the same index and re-runs refreshTrackInfo. The header fields are read from resp, the
 * response captured in the constructor, rather than from the bound item. mExceptionInfo is written
 * by updateDeliverTime and read when the exception icon is clicked, and onViewRecycled stops the
 * countdown that bind started.
 */
package com.sytavel.obmeza.ui.orderdetail.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageSizeHelper;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LogisticsBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.TrackInfoBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.InfoDialog;
import com.sytavel.obmeza.dialog.NotReceivedDialog;
import com.sytavel.obmeza.ui.ReviewsDetailsAct;
import com.sytavel.obmeza.ui.orderdetail.CallDialog;
import com.sytavel.obmeza.ui.orderdetail.EditReviewActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.CountDownTextView;
import com.sytavel.obmeza.widget.OrderDeliveryStatusBar2;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import page.PageUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import app.ui.DateFormatter;
import app.ui.NumberFormatter;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import imagerequest.ImageRequest;

/**
 * Row holder for the order detail screen; the views are injected by ButterKnife from the row
 * layout inflated in the constructor.
 */
@Keep
public class OrderDetailViewHolder extends BasicViewHolder<OrderDetailResponse> {

    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvOrderDate)
    TextView tvOrderDate;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_tracking)
    TextView tv_tracking;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    @BindView(R.id.tv_count_down_tips)
    CountDownTextView countDownTextView;
    @BindView(R.id.tv_logistics_title)
    TextView tvLogisticsTitle;
    @BindView(R.id.orderDeliveryStatusBar2)
    OrderDeliveryStatusBar2 orderDeliveryStatusBar2;
    @BindView(R.id.ivExpand)
    ImageView ivExpand;
    @BindView(R.id.rvCanceledProgress)
    RecyclerView rvCanceledProgress;
    @BindView(R.id.rv_tracks)
    RecyclerView rv_tracks;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.logistics_title_container)
    View logistics_title_container;
    @BindView(R.id.cl_reship)
    ConstraintLayout cl_reship;
    @BindView(R.id.ll_tracking)
    View ll_tracking;
    @BindView(R.id.tv_reship)
    TextView tv_reship;
    @BindView(R.id.ivReshipArrow)
    View ivReshipArrow;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_product)
    View ll_product;
    @BindView(R.id.ll_product_title)
    TextView ll_product_title;
    @BindView(R.id.rv_products_expand)
    RecyclerView mRvProductsExpand;
    @BindView(R.id.btnCheckout)
    PatStateButton btnCheckout;
    @BindView(R.id.tracking_logo)
    View tracking_logo;
    @BindView(R.id.line)
    View ll_product_line;
    @BindView(R.id.cl_delay)
    ConstraintLayout cl_delay;
    @BindView(R.id.iv_reship)
    ImageView iv_reship;
    @BindView(R.id.tv_delay)
    TextView tv_delay;
    @BindView(R.id.ll_count_down)
    View ll_count_down;
    @BindView(R.id.tvPaymentAmount)
    TextView tvPaymentAmount;
    @BindView(R.id.ll_deliver_time_container)
    LinearLayout mLlDeliverTimeContainer;
    @BindView(R.id.tv_deliver_time_prex)
    TextView mTvDeliverTimePrex;
    @BindView(R.id.tv_deliver_time)
    TextView mTvDeliverTime;
    @BindView(R.id.iv_exception_icon)
    ImageView mIvExceptionIcon;
    @BindView(R.id.black_friday_gift_prompt_container)
    View black_friday_gift_prompt_container;
    @BindView(R.id.black_friday_gift_prompt_content)
    TextView black_friday_gift_prompt_content;
    @BindView(R.id.whatsapp_container)
    View whatsapp_container;
    @BindView(R.id.whatsapp_text)
    TextView whatsapp_text;
    @BindView(R.id.whatsapp_icon)
    ImageView whatsapp_icon;

    /**
     * Parent list; it is stored here but only used by the constructor to inflate the row and reach
     * the host context.
     */
    private final RecyclerView recyclerView;
    /**
     * Response captured at construction; most header, payment and banner logic reads this rather
     * than the item passed to onBindViewHolder.
     */
    private final OrderDetailResponse resp;
    /**
     * Tracker taken from the host BaseActivity; it is null for any other host, and the exposure
     * and click helpers then do nothing.
     */
    private final EventTracker mExposureMgr;
    /**
     * Index of the logistics package shown; it survives rebinds, so the package the user picked
     * stays selected when the row is rebound.
     */
    private int currentPackageIndex = 0;
    /**
     * Countdown widget for the add-more-items prompt; it is bound on each bind and cancelled when
     * the row is recycled.
     */
    private final AddMoreSkuCountdown mAddMoreSku;


    public OrderDetailViewHolder(@NonNull RecyclerView parent, @NotNull OrderDetailResponse data) {
        // Inflates with attachToRoot false so RecyclerView can attach the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.orderdetail_recycle_item_order_detail, parent, false));
        // Resolves the tracker into a local first so the final field is assigned exactly once on
        // both paths.
        EventTracker mgr = null;
        if (parent.getContext() instanceof BaseActivity) {
            mgr = ((BaseActivity) parent.getContext()).getExposureManager();
        }
        mExposureMgr = mgr;
        this.recyclerView = parent;
        this.resp = data;
        // The countdown is attached to the add_more_sku view inside this row; the string is the
        // prefix it is given for its countdown keys.
        mAddMoreSku = new AddMoreSkuCountdown((ConstraintLayout) findViewById(R.id.add_more_sku), "COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_DETAIL");
    }

    /**
     * Shows the cancellation timeline from current_progress.trackList; a null response, null
     * progress or empty list hides the list entirely.
     */
    private void initCancelProgress(OrderDetailResponse data) {
        List<OrderDetailResponse.TrackInfo> list = null;
        if (data != null && data.current_progress != null) {
            list = data.current_progress.trackList;
        }

        if (CollectionUtils.isEmpty(list)) {
            rvCanceledProgress.setVisibility(View.GONE);
        } else {
            rvCanceledProgress.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every bind, so the list always reflects
            // the current response.
            rvCanceledProgress.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCanceledProgress.setAdapter(new CommonAdapter<OrderDetailResponse.TrackInfo>(getContext(), R.layout.orderdetail_recycle_item_tracking, list) {
                @Override
                protected void convert(ViewHolder holder, OrderDetailResponse.TrackInfo trackInfo, int position) {
                    String time = trackInfo.time;
                    View view = holder.getView(R.id.dot);
                    // Only the first entry gets the selected dot and bold dark text, which marks
                    // the newest step when the list is ordered newest-first.
                    view.setSelected(position == 0);

                    TextView tvState = holder.getView(R.id.tv_state);
                    TextView tvTips = holder.getView(R.id.tv_tips);

                    if (position == 0) {
                        tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
                        tvState.setTypeface(tvState.getTypeface(), Typeface.BOLD);
                    } else {
                        tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2));
                        tvState.setTypeface(tvState.getTypeface(), Typeface.NORMAL);
                    }

                    // LinkMovementMethod lets any clickable spans inside the message receive taps.
                    tvState.setMovementMethod(LinkMovementMethod.getInstance());
                    tvState.setText(trackInfo.message);

                    if (TextUtils.isEmpty(trackInfo.tips)) {
                        tvTips.setVisibility(View.GONE);
                    } else {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText(trackInfo.tips);
                    }
                    // Reformats server time, for example "2023-05-01 14:02:09" becomes "05/01/2023
                    // 14:02:09".
                    holder.setText(R.id.tv_track_time, DateFormatter.convertDateString(time, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss"));
                    // The connector line is hidden only on the last row so the timeline ends at
                    // the final dot.
                    holder.setVisible(R.id.line_item, !(position == getItemCount() - 1));
                }
            });
        }
    }

    /**
     * True when the delivery mode is "Economic" or the package step is "waiting_picked_up",
     * compared case-insensitively; a null bean yields false.
     */
    private boolean economic(LogisticsBean logisticsInfo) {
        if (logisticsInfo == null) {
            return false;
        }
        return "Economic".equalsIgnoreCase(logisticsInfo.order_delivery_mode)
                || "waiting_picked_up".equalsIgnoreCase(logisticsInfo.pkg_step_status);
    }

    /**
     * Fills the tracking block for one package. The caller guarantees logisticsInfo is non-null. A
     * cancelled status returns before the status bar, the deliver-time line and the exception
     * listener are touched.
     */
    private void initStatusView(final LogisticsBean logisticsInfo) {
        // The status is lowercased with Locale.US, so "Cancelled" and "CANCELLED" both take this
        // early exit.
        if (!TextUtils.isEmpty(logisticsInfo.current_status) && logisticsInfo.current_status.toLowerCase(Locale.US).equals("cancelled")) {
            ll_tracking.setVisibility(View.GONE);
            return;
        }
        // With no tracking entries the block is hidden, but the status bar and deliver-time logic
        // below still run.
        if (logisticsInfo.trackInfo == null || logisticsInfo.trackInfo.size() == 0) {
            ll_tracking.setVisibility(View.GONE);
        } else {
            ll_tracking.setVisibility(View.VISIBLE);
            // Shows the "none" string only when both courier and tracking number are empty; if
            // either is present the combined text is built.
            if (TextUtils.isEmpty(logisticsInfo.express) && TextUtils.isEmpty(logisticsInfo.tracking_number)) {
                tv_tracking.setText(R.string.none);
                tracking_logo.setVisibility(View.GONE);
            } else {
                String express = logisticsInfo.express;
                // Courier and number are joined with one space, for example "ABC 123"; only the
                // courier part, indices 0 to 3 here, is styled below.
                SpannableString ss = new SpannableString(express + " " + logisticsInfo.tracking_number);
                // Opens the courier homepage through the deep-link handler; an empty URL makes the
                // tap a no-op.
                View.OnClickListener tailCourierOnClickListener = v -> {
                    String url = logisticsInfo.tail_courier_homepage;
                    if (TextUtils.isEmpty(url)) return;
                    DeepLinkUtils.handleAction(getContext(), url);
                };
                // Logo tap handler: it is debounced, ignores an empty phone, records the click,
                // and shows the call dialog only when the host is a FragmentActivity.
                View.OnClickListener tailCourierOnClickedListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Util.isDebouncedShort()) {
                            return;
                        }
                        String phone = logisticsInfo.tail_courier_phone;
                        if (TextUtils.isEmpty(phone)) {
                            return;
                        }
                        trackClickEvent("order_details_shipping", "order_details-shipping-default-001", "order-detail-lp", new JSONObject());
                        if (OrderDetailViewHolder.this.getContext() instanceof FragmentActivity) {
                            FragmentActivity activity = (FragmentActivity) OrderDetailViewHolder.this.getContext();
                            CallDialog dialog = new CallDialog(phone);
                            // The dialog's hash code is used as the fragment tag, so each shown
                            // dialog gets its own tag.
                            dialog.show(activity.getSupportFragmentManager(), dialog.hashCode() + "");
                        }
                    }
                };

                if (!TextUtils.isEmpty(express)) {
                    int end = express.length();
                    ss.setSpan(new UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The lambda never reads its view argument, so passing null is
                            // harmless.
                            tailCourierOnClickListener.onClick(null);
                        }

                    }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Without LinkMovementMethod the ClickableSpan on the courier name would not
                // respond to taps.
                tv_tracking.setMovementMethod(LinkMovementMethod.getInstance());
                tv_tracking.setText(ss);
                // The logo is shown only when a phone exists, but the listener is set in both
                // cases; a hidden view receives no taps.
                if (TextUtils.isEmpty(logisticsInfo.tail_courier_phone)) {
                    tracking_logo.setVisibility(View.GONE);
                } else {
                    tracking_logo.setVisibility(View.VISIBLE);
                }
                tracking_logo.setOnClickListener(tailCourierOnClickedListener);
            }

            // setFlags replaces every paint flag with underline alone, which clears anti-aliasing;
            // the next line turns it back on.
            tvShowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvShowMore.getPaint().setAntiAlias(true);
            // Folding moves every entry after the third into trackInfoFold. It mutates the bean
            // itself: five entries leave three shown and move entries four and five into the fold
            // in their original order.
            if (logisticsInfo.trackInfoFold != null) {
                while (logisticsInfo.trackInfo.size() > 3) {
                    TrackInfoBean info = logisticsInfo.trackInfo.remove(3);
                    logisticsInfo.trackInfoFold.add(info);
                }
                // The "show more" link appears only if something was actually folded.
                tvShowMore.setVisibility(logisticsInfo.trackInfoFold.isEmpty() ? View.GONE : View.VISIBLE);
            } else {
                tvShowMore.setVisibility(View.GONE);
            }
            // Expanding hides the link, appends the folded entries back onto the same list the
            // adapter holds, and nulls the fold. Setting the fold to null makes later binds skip
            // folding and show the full list.
            tvShowMore.setOnClickListener(view -> {
                view.setVisibility(View.GONE);
                if (logisticsInfo.trackInfoFold == null) {
                    return;
                }
                logisticsInfo.trackInfo.addAll(logisticsInfo.trackInfoFold);
                logisticsInfo.trackInfoFold = null;
                RecyclerView.Adapter adapter = rv_tracks.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
            rv_tracks.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is given the live trackInfo list, which is why the addAll in the expand
            // handler becomes visible after notifyDataSetChanged.
            rv_tracks.setAdapter(new CommonAdapter<TrackInfoBean>(getContext(), R.layout.orderdetail_recycle_item_tracking, logisticsInfo.trackInfo) {

                private void openWhatsapp(TrackInfoBean trackInfo, PageUri pageUri, View v) {
                    // The entry page is the host's page URI, or this class's simple name when no
                    // PageUri is available.
                    new WebViewLauncher(getContext()).setUrl(trackInfo.whatsapp_link).setEntryPage(pageUri == null?OrderDetailViewHolder.class.getSimpleName():pageUri.getPageUri()).launchWebView();
                }

                @Override
                protected void convert(ViewHolder holder, TrackInfoBean trackInfo, int position) {
                    ImageView tvWhatsappIcon = holder.getView(R.id.whatsAppIcon);
                    TextView tvWhatsapp = holder.getView(R.id.whatsAppText);
                    // The link icon and text appear only for entries with a whatsapp_link; both
                    // views share one listener.
                    if (!TextUtils.isEmpty(trackInfo.whatsapp_link)) {
                        tvWhatsappIcon.setVisibility(View.VISIBLE);
                        tvWhatsapp.setVisibility(View.VISIBLE);
                        PageUri pageUri = null;
                        if (getContext() instanceof PageUri) {
                            pageUri = (PageUri) getContext();
                        }
                        PageUri finalPageUri = pageUri;
                        View.OnClickListener listener = v -> openWhatsapp(trackInfo, finalPageUri, v);
                        tvWhatsappIcon.setOnClickListener(listener);
                        tvWhatsapp.setOnClickListener(listener);
                        // Underlines whatever text the view already holds, spanning its full
                        // length.
                        SpannableString span = new SpannableString(tvWhatsapp.getText().toString());
                        span.setSpan(new UnderlineSpan(), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvWhatsapp.setText(span);
                    } else {
                        tvWhatsappIcon.setVisibility(View.GONE);
                        tvWhatsapp.setVisibility(View.GONE);
                    }

                    // As in the cancellation list, the first entry is bold and darker.
                    TextView tvState = holder.getView(R.id.tv_state);
                    if (position == 0) {
                        tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
                        tvState.setTypeface(tvState.getTypeface(), Typeface.BOLD);
                    } else {
                        tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2));
                        tvState.setTypeface(tvState.getTypeface(), Typeface.NORMAL);
                    }
                    tvState.setMovementMethod(LinkMovementMethod.getInstance());
                    // Long-press is disabled so a press on a link span does not also start text
                    // selection.
                    tvState.setLongClickable(false);
                    // Builds "description - details" when both exist, for example "Arrived - Local
                    // hub"; with no description only the details are used.
                    StringBuilder msg = new StringBuilder();
                    if (!TextUtils.isEmpty(trackInfo.StatusDescription)) {
                        msg.append(trackInfo.StatusDescription);
                        if (!TextUtils.isEmpty(trackInfo.Details)) {
                            msg.append(" - ").append(trackInfo.Details);
                        }
                    } else {
                        msg.append(trackInfo.Details);
                    }
                    tvState.setText(formatDetailText(msg.toString(), trackInfo));
                    holder.setText(R.id.tv_track_time, DateFormatter.convertDateString(trackInfo.Date, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss"));
                    View dot = holder.getView(R.id.dot);
                    dot.setSelected(position == 0);
                    // The last row keeps its connector line while "show more" is visible, so the
                    // line visually continues toward the hidden entries.
                    holder.setVisible(R.id.line_item, !(position == getItemCount() - 1 && tvShowMore.getVisibility() != View.VISIBLE));
                }

                // Turns a tracking message into styled text. The first "%@" is replaced by the
                // localized "here" word and linked to download_url. For delivered checkpoints with
                // details, the text inside the first pair of parentheses opens the not-received
                // dialog.
                private CharSequence formatDetailText(String text, TrackInfoBean info) {

                    if (TextUtils.isEmpty(text)) {
                        // Empty or null text is returned as is, with no spans.
                        return text;
                    }

                    int start = text.indexOf("%@");
                    StringBuilder textBuilder = new StringBuilder();
                    int end = 0;
                    // Only the first "%@" is replaced; the two placeholder characters are skipped
                    // and the rest of the text follows unchanged.
                    if (start >= 0) {
                        textBuilder.append(text.substring(0, start));
                        String hereStr = getString(R.string.here);
                        // Here end holds the length of the inserted word, not an index. With "Tap
                        // %@ to view" and "here", start is 4 and the link covers indices 4 to 8.
                        end = hereStr.length();
                        textBuilder.append(hereStr);
                        textBuilder.append(text.substring(start + 2));
                    } else {
                        textBuilder.append(text);
                    }

                    String formatted = textBuilder.toString();
                    SpannableString span = new SpannableString(formatted);
                    // The length check avoids a zero-width span when the "here" string is empty.
                    if (start >= 0 && end > 0) {
                        span.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The click is a no-op without a download URL; otherwise the URL
                                // is opened with a generic ACTION_VIEW intent.
                                if (!TextUtils.isEmpty(info.download_url)) {
                                    Uri uri = Uri.parse(info.download_url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    getContext().startActivity(intent);
                                }
                            }
                        }, start, start + end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new UnderlineSpan(), start, start + end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(getColor(R.color.color_2e79bf)), start, start + end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }


                    if (!TextUtils.isEmpty(info.Details)) {
                        // For delivered items, the text in parentheses opens the "not received" dialog
                        String status = info.checkpoint_status;
                        if ("delivered".equals(status)) {
                            int contactUsStart = -1;
                            int contactUsEnd = -1;
                            // Positions are searched in the text after substitution, so they line
                            // up with the spans set on it.
                            contactUsStart = formatted.indexOf('(');
                            contactUsEnd = formatted.indexOf(')');
                            // Full-width parentheses are tried only when no ASCII '(' exists at
                            // all.
                            if (contactUsStart == -1) {
                                contactUsStart = formatted.indexOf('（');
                                contactUsEnd = formatted.indexOf('）');
                            }
                            // Requires an opening parenthesis before a closing one. Otherwise the
                            // text is returned with just the "here" link, if any.
                            if (contactUsStart < 0 || contactUsStart >= contactUsEnd) {
                                return span;
                            }
                            // In "Delivered (Contact us)", '(' is at 10 and ')' at 21. The
                            // clickable part covers 11 to 21, the words only, while the colour
                            // below covers 10 to 22, including both parentheses.
                            span.setSpan(
                                    new UnderlinedClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            new NotReceivedDialog(getContext()).show();
                                        }
                                    }, contactUsStart + 1, contactUsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_2e79bf)),
                                    contactUsStart, contactUsEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                    return span;
                }
            });
        }

        // The status bar receives node_list even when the tracking list is empty.
        orderDeliveryStatusBar2.setDataList(logisticsInfo.node_list);

        // Every status except "delivered" shows the deliver-time line with its estimate and
        // exception data. "delivered" hides it and passes zero for the exception flag.
        if (!TextUtils.isEmpty(logisticsInfo.current_status)) {
            final String status = logisticsInfo.current_status.toLowerCase(Locale.US);
            switch (status) {
                case "placed":
                    updateDeliverTime(true, logisticsInfo.getEstimated_info(), logisticsInfo.getException_show(), logisticsInfo.getException_msg());
                    break;
                case "outwarehouse":
                case "counted":
                case "undelivered":
                case "pre_ship":
                case "processing":
                    updateDeliverTime(true, logisticsInfo.getEstimated_info(), logisticsInfo.getException_show(), logisticsInfo.getException_msg());
                    break;
                case "shipped":
                    updateDeliverTime(true, logisticsInfo.getEstimated_info(), logisticsInfo.getException_show(), logisticsInfo.getException_msg());
                    break;
                case "delivered":
                    updateDeliverTime(false, "", 0, "");
                    break;
                case "cancelled":
                    break;
                default:
                    updateDeliverTime(true, logisticsInfo.getEstimated_info(), logisticsInfo.getException_show(), logisticsInfo.getException_msg());
            }
        }
        // The dialog reads mExceptionInfo when the icon is clicked, so it shows the message stored
        // by the most recent updateDeliverTime call.
        mIvExceptionIcon.setOnClickListener(v -> new InfoDialog(itemView.getContext(), mExceptionInfo).show());
    }


    /**
     * Shows or hides the estimated-delivery line and the exception icon. isShow sets the container
     * first, but an empty estimate hides it anyway.
     */
    private void updateDeliverTime(boolean isShow, String estimatedInfo, int exceptionShow, String exceptionMsg) {
        mLlDeliverTimeContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(estimatedInfo)) {
            // The ASCII colon is tried before the full-width one. "Estimated: 3-5 days" shows
            // "Estimated:" as prefix and " 3-5 days" as value; text with no colon leaves both
            // views as they were.
            if (estimatedInfo.contains(":")) {
                String[] split = estimatedInfo.split(":");
                if (split != null && split.length >= 2) {
                    mTvDeliverTimePrex.setText(split[0] + ":");
                    mTvDeliverTime.setText(split[1]);
                    mTvDeliverTimePrex.setVisibility(View.VISIBLE);
                    mTvDeliverTime.setVisibility(View.VISIBLE);
                }
            } else if (estimatedInfo.contains("：")) {
                String[] split = estimatedInfo.split("：");
                if (split != null && split.length >= 2) {
                    mTvDeliverTimePrex.setText(split[0] + "：");
                    mTvDeliverTime.setText(split[1]);
                    mTvDeliverTimePrex.setVisibility(View.VISIBLE);
                    mTvDeliverTime.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mLlDeliverTimeContainer.setVisibility(View.GONE);
            mTvDeliverTimePrex.setVisibility(View.GONE);
            mTvDeliverTime.setVisibility(View.GONE);
        }
        // A zero flag hides the icon but keeps the previous mExceptionInfo; any non-zero flag
        // shows it and stores the new message.
        if (exceptionShow == 0) {
            mIvExceptionIcon.setVisibility(View.GONE);
        } else {
            mIvExceptionIcon.setVisibility(View.VISIBLE);
            mExceptionInfo = exceptionMsg;
        }
    }

    /**
     * Last exception message stored by updateDeliverTime for the icon's info dialog.
     */
    private String mExceptionInfo;

    /**
     * Lists products for the current package, or for the whole order when there is no logistics
     * data. The title is set first, so its count reads 0 even when the list is hidden.
     */
    private void refreshProductsView(ArrayList<OrderItemBean> products, boolean needShowLine) {
        // The count is the total quantity, not the number of rows. For example, quantities 2 and 3
        // give "(5)".
        ll_product_title.setText(String.format(getString(R.string.order_detail_product_count) + "(%s)"
                , getSkuCount(products)));

        if (products == null || products.size() == 0) {
            ll_product.setVisibility(View.GONE);
            ll_product_line.setVisibility(View.GONE);
            return;
        }

        ll_product.setVisibility(View.VISIBLE);
        // The divider above the products is drawn only when the caller asks for it: true for a
        // package and false for the order-level list.
        ll_product_line.setVisibility(needShowLine ? View.VISIBLE : View.GONE);

        mRvProductsExpand.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mRvProductsExpand.setAdapter(new CommonAdapter<OrderItemBean>(itemView.getContext(), R.layout.orderdetail_recycle_item_product_expand, products) {
            private void launchProduct(OrderItemBean product, View v) {
                // Tapping a row opens the product page with its id and icon; is_luna equal to 1
                // sets the luna flag.
                new ProductLauncherBuilder().setContext(mContext).setProductId(product.product_id).setImageUrl(product.icon).setLuna(product.is_luna == 1).start(mContext);
            }

            @Override
            protected void convert(ViewHolder holder, OrderItemBean product, int position) {
                // The whole row is the click target; the null check skips rows without a convert
                // view.
                if (holder.getConvertView() != null) {
                    holder.getConvertView().setOnClickListener(v -> launchProduct(product, v));
                }
                ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), (ImageView) holder.getView(R.id.riv_product), product.icon, ImageSizeHelper.getTinySize());
                ImageView logoImage = holder.getView(R.id.riv_logo);
                // Transparent placeholder and error images mean a missing or failing logo leaves
                // an empty space rather than a broken image.
                ImageRequest build = new ImageRequest.ImageRequestBuilder().into(logoImage).url(product.logo).imageSize(ImageSizeHelper.getTinySize()).dontAnimate().placeholder(R.drawable.transparent_placeholder).error(R.drawable.transparent_placeholder).build();
                ImageLoaderManager.getInstance().loadImage(logoImage.getContext(), build);
                holder.setText(R.id.tv_name, product.product_name);
                holder.setText(R.id.tv_options, Option.getOptionString(product.option));
                holder.setText(R.id.tv_quantity, "x" + product.quantity);
                TextView tvStorePrice = holder.getView(R.id.price2);
                // Strike-through is added to the paint's existing flags.
                tvStorePrice.getPaint().setFlags(tvStorePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // The currency settings come from the captured response; without one, the price is
                // formatted with no currency setting.
                if (resp != null) {
                    holder.setText(R.id.tv_price, Util.formatPriceWithSetting(product.single_price, resp.currency_info));
                } else {
                    holder.setText(R.id.tv_price, Util.formatPriceNoSetting(product.single_price));
                }

                // The struck-through store price appears only when it is strictly greater than the
                // selling price. Store 20 against price 15 shows it; equal prices hide it.
                if (TextUtils.isEmpty(product.store_price) == false &&
                        NumberFormatter.parseBigDecimal(product.store_price).compareTo(NumberFormatter.parseBigDecimal(product.single_price)) > 0) {
                    holder.getView(R.id.price2).setVisibility(View.VISIBLE);
                    if (resp != null) {
                        holder.setText(R.id.price2, Util.formatPriceWithSetting(product.store_price, resp.currency_info));
                    } else {
                        holder.setText(R.id.price2, Util.formatPriceNoSetting(product.store_price));
                    }
                } else {
                    holder.getView(R.id.price2).setVisibility(View.GONE);
                }
                TextView tvTag = holder.getView(R.id.tv_tag);
                String skuTag = product.getActivityTag();
                if (skuTag != null && !TextUtils.isEmpty(skuTag)) {
                    tvTag.setText(skuTag);
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.GONE);
                }
                // Sets up the review button and points tag for this row before the badges below.
                refreshSkuButton(holder, product, position);
                AppCompatTextView mBenefitPoint = holder.getView(R.id.benefit_point);
                ProductBrandTagImageView goodsBrand = holder.getView(R.id.goods_brand);
                boolean needHideBrandView = false;

                // A gift row shows the benefit badge and suppresses the brand icon. Other rows
                // make the badge INVISIBLE, keeping its space in the layout.
                if (mBenefitPoint != null) {
                    if ("gift".equalsIgnoreCase(product.sku_tag)) {
                        mBenefitPoint.setVisibility(View.VISIBLE);
                        needHideBrandView = true;
                    } else {
                        mBenefitPoint.setVisibility(View.INVISIBLE);
                    }
                }
                if (!needHideBrandView) {
                    if (TextUtils.isEmpty(product.brand_icon)) {
                        goodsBrand.setVisibility(View.GONE);
                    } else {
                        goodsBrand.setVisibility(View.VISIBLE);
                        goodsBrand.updateBrandIcon(product.brand_icon);
                    }
                } else {
                    goodsBrand.setVisibility(View.GONE);
                }
                // Clearance runs after the gift check, so it overrides it. It forces the badge
                // visible with the clearance label and grey background and hides the activity tag.
                if (mBenefitPoint != null && product.is_clearance == 1) {
                    mBenefitPoint.setVisibility(View.VISIBLE);
                    mBenefitPoint.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_2));
                    mBenefitPoint.setText(getString(R.string.clearance));
                    tvTag.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Shows the review button when show_review_btn is 1. If the product already has a review it
     * leads to that review; otherwise it opens the review editor. A "show" event is recorded at
     * bind time and a "click" event on tap.
     */
    private void refreshSkuButton(ViewHolder holder, OrderItemBean product, int position) {
        Button writeAReviewBtn = holder.getView(R.id.write_a_review);
        TextView mPointTag = holder.getView(R.id.benefitPoint);
        if (product.show_review_btn == 1) {
            writeAReviewBtn.setText(product.review_btn_text);
            writeAReviewBtn.setVisibility(View.VISIBLE);
            // The ref_id and type payload is used only for the bind-time event; the click events
            // send an empty object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ref_id", product.product_id);
                jsonObject.put("type", "product");
            } catch (JSONException e) {
            }

            // The 1-based row position is formatted by EventParams.formatThreeDigits and placed
            // into both position and track ids.
            String number = EventParams.formatThreeDigits(position + 1);
            if (product.has_comment == 1) {
                // This show event is sent through the click tracker on every bind of the row.
                trackClickEvent("order_details_reviewd_button", String.format("order_details-reviewd_button-default-%s", number), String.format("show_order_details_view_my_review-%s", number), jsonObject);
            } else {
                trackClickEvent("order_details_review_button", String.format("order_details-review_button-default-%s", number), String.format("show_order_details_product_review-%s", number), jsonObject);
            }

            writeAReviewBtn.setOnClickListener(v -> {
                if (product.has_comment == 1) {
                    int orderType = 0;
                    // orderType stays 0 unless the host is an OrderDetailActivity.
                    if (itemView != null && itemView.getContext() instanceof OrderDetailActivity) {
                        orderType = ((OrderDetailActivity) itemView.getContext()).orderType;
                    }
                    trackClickEvent("order_details_reviewd_button", String.format("order_details-reviewd_button-default-%s", number), String.format("click_order_details_view_my_review-%s", number), new JSONObject());
                    ReviewsDetailsAct.start(getContext(), product.comment_id, product.product_id, product.product_name, orderType);
                } else {
                    trackClickEvent("order_details_review_button", String.format("order_details-review_button-default-%s", number), String.format("click_order_details_product_review-%s", number), new JSONObject());
                    // The host context is cast to Activity here, so the review editor expects to
                    // be launched from an activity.
                    EditReviewActivity.EditReviewLauncher.start((Activity) getContext(), product, product.order_id, product.is_old_order, -1);
                }
            });
        } else {
            writeAReviewBtn.setVisibility(View.GONE);
        }
        // INVISIBLE, not GONE, keeps the tag's space so the row layout does not shift.
        if (TextUtils.isEmpty(product.review_points_text)) {
            mPointTag.setVisibility(View.INVISIBLE);
        } else {
            mPointTag.setText(product.review_points_text);
            mPointTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums the quantity of every non-null item; a null list gives 0, and quantities 1, 4 and 2
     * give 7.
     */
    public int getSkuCount(ArrayList<OrderItemBean> products) {
        if (products == null) {
            return 0;
        }
        int count = 0;

        for (OrderItemBean item : products) {
            if (item == null) {
                continue;
            }
            count += item.quantity;
        }

        return count;
    }

    /**
     * Refreshes everything tied to one package. A null package hides only the tracking block and
     * leaves the product list as it was.
     */
    private void refreshTrackInfo(LogisticsBean logisticsInfo) {
        if (logisticsInfo == null) {
            ll_tracking.setVisibility(View.GONE);
            return;
        }
        initStatusView(logisticsInfo);
        if (!TextUtils.isEmpty(logisticsInfo.logistics_title)) {
            tvLogisticsTitle.setText(logisticsInfo.logistics_title);
            logistics_title_container.setVisibility(View.VISIBLE);
        } else {
            logistics_title_container.setVisibility(View.GONE);
        }
        // The delay banner needs exception_show to equal exactly 1, whereas updateDeliverTime
        // shows its icon for any non-zero value.
        if (logisticsInfo.getException_show() == 1) {
            cl_delay.setVisibility(View.VISIBLE);
            tv_delay.setText(logisticsInfo.getException_msg());

        } else {
            cl_delay.setVisibility(View.GONE);
        }

        // Package products always get the divider line.
        refreshProductsView(logisticsInfo.products, true);
    }

    /**
     * Shows the banner until the per-user flag is set, which happens when its link is tapped. A
     * missing info object or empty title also hides it.
     */
    private void refreshWhatsappView() {
        if (PrefStore.getInstance().getBooleanOrDefault("SP_KEY_ORDER_CONFIRM_WHATSAPP_INFO" + ObmezaApplication.getUid(), false) ||
                resp.whatsapp_info == null || TextUtils.isEmpty(resp.whatsapp_info.title)) {
            whatsapp_container.setVisibility(View.GONE);
            return;
        }

        whatsapp_container.setVisibility(View.VISIBLE);

        String title = resp.whatsapp_info.title;
        SpannableString spannableString = new SpannableString(title);
        String highlighText = resp.whatsapp_info.highlight_text;
        if (!TextUtils.isEmpty(highlighText)) {
            // Only the first occurrence of the highlight text is coloured; if the title does not
            // contain it, the title is shown unstyled.
            int start = title.indexOf(highlighText);
            if (start >= 0) {
                int end = start + highlighText.length();
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pat_green_1)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                String url = resp.whatsapp_info.link;
                // Without a link the highlight is coloured but not clickable, and no movement
                // method is set.
                if (!TextUtils.isEmpty(url)) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (Util.isDebouncedShort()) {
                                return;
                            }
                            // The flag is written before the page opens, so the banner is gone on
                            // the next bind; the current view stays until then.
                            PrefStore.getInstance().putBoolean("SP_KEY_ORDER_CONFIRM_WHATSAPP_INFO" + ObmezaApplication.getUid(), true);

                            // The page is opened only when the host implements PageUri.
                            if (getContext() instanceof PageUri) {
                                PageUri pageUri = (PageUri) getContext();
                                new WebViewLauncher(getContext()).setUrl(url).setEntryPage(pageUri == null?OrderDetailViewHolder.class.getSimpleName():pageUri.getPageUri()).launchWebView();
                            }
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    whatsapp_text.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        whatsapp_text.setText(spannableString);
    }

    @Override
    public void onViewRecycled() {
        // Stops the add-more countdown started in onBindViewHolder so a recycled row does not keep
        // ticking.
        mAddMoreSku.cancelCountdown();
    }

    @Override
    public void onBindViewHolder(int position, OrderDetailResponse item) {
        // The package list is read from the bound item. The tab loop below counts resp.logistics,
        // and the listener reads this list.
        final ArrayList<LogisticsBean> logistics = item.logistics;
        LogisticsBean logisticsInfo;

            // An index past the end, or no packages at all, yields null, and refreshTrackInfo then
            // hides tracking.
            if (logistics != null && currentPackageIndex < logistics.size()) {
                logisticsInfo = logistics.get(currentPackageIndex);
            } else {
                logisticsInfo = null;
            }
        // Old listeners and tabs are removed first, so repeated binds neither stack listeners nor
        // duplicate tabs.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.GONE);
        int packageCount = 0;
        if (!CollectionUtils.isEmpty(logistics) && logistics.size() > 1) {
            packageCount = logistics.size();
            tabLayout.setVisibility(View.VISIBLE);
            // Up to three tabs share the width; four or more packages switch to a scrollable
            // strip.
            tabLayout.setTabMode(packageCount > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            String pkg = getString(R.string.text_package);
            for (int i = 0; i < resp.logistics.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pat_tablayout_item, null);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                // Each tab reads the package string followed by its 1-based number.
                tvTitle.setText(pkg + (i + 1));
                tab.setCustomView(view);
                // Tabs are added and selected before the listener is attached, so this selection
                // does not trigger a refresh; the explicit refreshTrackInfo call below covers it.
                tabLayout.addTab(tab, i == currentPackageIndex);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Storing the position lets a later rebind reopen the same package.
                currentPackageIndex = tab.getPosition();
                if (currentPackageIndex < logistics.size()) {
                    refreshTrackInfo(logistics.get(currentPackageIndex));
                }
                // The selected title is bold in the app font and the unselected one normal, giving
                // the active-tab look.
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tvTitle);
                tvTitle.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_regular), Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tvTitle);
                tvTitle.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_regular), Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Content is filled only after the tab setup, for the package chosen by
        // currentPackageIndex.
        refreshTrackInfo(logisticsInfo);
        initCancelProgress(item);
        // When logistics exist, products come from the package through refreshTrackInfo instead.
        if (CollectionUtils.isEmpty(logistics)) {
            // Without logistics, the products are listed directly under the order
            refreshProductsView(item.products, false);
        }
        tvOrderStatus.setText(resp.current_status_display);
        // setFlags replaces the paint flags with underline alone, so anti-aliasing is re-enabled
        // on the next line.
        tvCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCopy.getPaint().setAntiAlias(true);
        // The order time string is followed by the creation date formatted as MM/dd/yy.
        tvOrderDate.setText(itemView.getContext().getString(R.string.text_order_time) + DateUtils2.formatDateWithPattern(resp.order_created_at, "MM/dd/yy"));

        tvCopy.setOnClickListener(v -> {
            ClipboardUtil.copyToClipboard(resp.order_number);
            ToastUtils.showLongToast(v.getContext(), v.getContext().getString(R.string.text_copy_success));
        });
        // The arrow toggles the date line and rotates 180 degrees while it is expanded.
        ivExpand.setOnClickListener(v -> {
            if (tvOrderDate.getVisibility() == View.VISIBLE) {
                ivExpand.setRotation(0);
                tvOrderDate.setVisibility(View.GONE);
            } else {
                ivExpand.setRotation(180);
                tvOrderDate.setVisibility(View.VISIBLE);
            }
        });
        tvOrderNo.setText(itemView.getContext().getString(R.string.order_) + resp.order_number);

        // The payment countdown is only shown on the first item
        if (position == 0 && resp.offline_payment_info != null && resp.offline_payment_info.if_expired == 0) {
            // Shown only on the first row and only while if_expired is 0; every other case falls
            // to the branch that stops the countdown.
            ll_count_down.setVisibility(View.VISIBLE);
            tvPaymentAmount.setText(Util.formatPriceWithSetting(resp.offline_payment_info.pay_amount, resp.currency_info));

            // A null note stops the countdown. An empty note hides both the tip and the timer.
            if (resp.offline_payment_info.expiry_note != null) {
                if (TextUtils.isEmpty(resp.offline_payment_info.expiry_note)) {
                    tv_tip.setVisibility(View.GONE);
                    countDownTextView.setVisibility(View.GONE);
                } else {
                    tv_tip.setVisibility(View.VISIBLE);
                    countDownTextView.setVisibility(View.VISIBLE);
                    // The "%@" marker is stripped from the tip and the timer shown beside it.
                    // expired_at is taken as seconds, and the L suffix keeps the milliseconds
                    // product in long arithmetic.
                    if (resp.offline_payment_info.expiry_note.contains("%@")) {
                        tv_tip.setText(resp.offline_payment_info.expiry_note.replace("%@", ""));
                        countDownTextView.setDeadline(resp.offline_payment_info.expired_at * 1000L, 0L, () -> {
                            // When the deadline passes, the whole payment block hides itself.
                            ll_count_down.setVisibility(View.GONE);
                        });
                    } else {
                        tv_tip.setText(resp.offline_payment_info.expiry_note);
                        // A note without the marker is shown as plain text; a zero deadline stops
                        // any timer left from an earlier bind.
                        countDownTextView.setDeadline(0L, 0L, null);
                        countDownTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                countDownTextView.setDeadline(0L, 0L, null);
                countDownTextView.setVisibility(View.GONE);
            }
            if (resp.offline_payment_info.link_info != null && !TextUtils.isEmpty(resp.offline_payment_info.link_info.title)) {
                btnCheckout.setText(resp.offline_payment_info.link_info.title);
                btnCheckout.setVisibility(View.VISIBLE);
                btnCheckout.setOnClickListener(view -> {
                    // The 400 ms debounce blocks double taps from firing the payment link twice.
                    if (Util.isDebouncedShort(400L)) {
                        return;
                    }
                    DeepLinkUtils.handleAction(getContext(), resp.offline_payment_info.link_info.url);
                });
            } else {
                btnCheckout.setVisibility(View.GONE);
            }
        } else {
            countDownTextView.setDeadline(0L, 0L, null);
            countDownTextView.setVisibility(View.GONE);
            ll_count_down.setVisibility(View.GONE);
            btnCheckout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(resp.reship_parent_order_tips)) {
            cl_reship.setVisibility(View.GONE);
        } else {
            // The reminder's exposure is recorded on every bind where the tips are present.
            exposure("order_details_reshipped_reminder", "order_details-reshipped_reminder-default-001", "show_reshipped_reminder", new JSONObject());
            cl_reship.setVisibility(View.VISIBLE);
            tv_reship.setText(resp.reship_parent_order_tips);
            // The arrow appears, and the text becomes clickable, only when a reship URL exists.
            if (TextUtils.isEmpty(resp.reship_order_url)) {
                ivReshipArrow.setVisibility(View.GONE);
            } else {
                ivReshipArrow.setVisibility(View.VISIBLE);
                tv_reship.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkUtils.handleAction(getContext(), resp.reship_order_url);
                    }
                });
            }
        }

        // This must run after the blocks above. A cancellation progress hides the reship, payment
        // and tracking sections even if they were just made visible.
        if (resp.getCurrent_progress() != null) {
            cl_reship.setVisibility(View.GONE);
            ll_count_down.setVisibility(View.GONE);
            ll_tracking.setVisibility(View.GONE);
        }
        // The exception icon always starts hidden after a bind; a later tab selection can show it
        // again through updateDeliverTime.
        mIvExceptionIcon.setVisibility(View.GONE);

        // The free-order prompt appears only on the first row and only with non-empty content.
        if (position == 0 && resp != null && !TextUtils.isEmpty(resp.free_order_content)) {
            black_friday_gift_prompt_content.setText(resp.free_order_content);
            black_friday_gift_prompt_container.setVisibility(View.VISIBLE);
        } else {
            black_friday_gift_prompt_container.setVisibility(View.GONE);
        }
        refreshWhatsappView();

        // The add-more countdown is keyed by the order id as text and fed the add-items tips.
        mAddMoreSku.bind(String.valueOf(resp.order_id), resp.add_items_to_order_tips);
    }

    /**
     * Exposure helper; it is a no-op when the host supplied no tracker.
     */
    private void exposure(String page, String positionId, String trackId, JSONObject ext) {
        if (mExposureMgr == null) {
            return;
        }
        mExposureMgr.trackEventWithObject(page, positionId, trackId, ext);
    }

    /**
     * Click helper; it wraps the host tracker and ids in a click bean, and does nothing without a
     * tracker.
     */
    private void trackClickEvent(String page, String positionId, String trackId, JSONObject ext) {
        if (mExposureMgr == null){
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(mExposureMgr.getTracker(), page, positionId, trackId, ext));
    }

    /**
     * Sends an exposure keyed by exposureKey with an empty object, only when hosted by a BaseAct.
     */
    private void exposureButton(String exposureKey) {
        if (getContext() instanceof BaseAct) {
            PageUri pageUri = (BaseAct) getContext();
            // A single-entry map whose key is the exposure key and whose value is an empty object;
            // EventParams builds the payload from it with the given type argument.
            Map<String, Object> extra = new HashMap<>(1);
            extra.put(exposureKey, new JSONObject());
            JSONObject json = EventParams.buildEventPayload(extra, "4");
            // The host's page URI fills both page fields of the exposure bean.
            TrackExposureBean trackExposureBean = new TrackExposureBean(pageUri.getPageUri(), pageUri.getPageUri(), json);
            TrackDispatcher.trackExposure(trackExposureBean);
        }
    }
}
