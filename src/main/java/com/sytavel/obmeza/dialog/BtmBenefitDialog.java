/*
 * Shows a bottom dialog with benefits in two linked views: a horizontal, snapping RecyclerView of
 * items and a ViewPager holding one text page per benefit at the same index. Selecting a ViewPager
 * page snaps the list to that index, a page change reported for the list moves the ViewPager, and
 * tapping an item snaps to it. When list scrolling goes idle the visible benefits are sent as show
 * events; item taps, the close button and action links send click events. All views are built in
 * the constructor, and ButterKnife bindings are released on detach and made again on attach.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.adapterhelper.ViewPagerAdapter;
import com.sytavel.obmeza.ui.decoration.LinearBenefitItDec;
import com.sytavel.obmeza.ui.membershipbenfits.bean.NewMembershipBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.BlackTriangleDrawable;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BtmBenefitDialog extends Dialog {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.introLabel)
    public LinearLayout introLabel;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.close)
    public Button close;
    /**
     * One helper serves the list, the scroll listener and every snap; it is attached in initViews
     * before any snap is scheduled.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    private Unbinder unbinder;

    @NonNull
    private final List<NewMembershipBean.Benefit> benefits;
    private final int initialPosition;
    @Nullable
    private final String pageUrl;
    @Nullable
    private final String lastPageUrl;
    @Nullable
    private final String levelId;

    /**
     * Rebuilt by each report: keys are event names, values the item index for show events or 0 for
     * the birthday event. lastEventCounts is passed to TrackUtils.diffCounts as the earlier map.
     */
    @NonNull
    private final Map<String, Long> eventCounts = new HashMap<>();
    @NonNull
    private final Map<String, Long> lastEventCounts = new HashMap<>();

    /**
     * The fields must be set before initViews, which reads benefits, pageUrl and initialPosition
     * while it builds the views.
     */
    public BtmBenefitDialog(@NonNull Context context, int themeResId,
                            @NonNull List<NewMembershipBean.Benefit> benefits,
                            int initialPosition, String pageUrl, String lastPageUrl, String levelId) {
        super(context, themeResId);
        this.benefits = benefits;
        this.initialPosition = initialPosition;
        this.pageUrl = pageUrl;
        this.lastPageUrl = lastPageUrl;
        this.levelId = levelId;
        initViews(context);
    }

    /**
     * Reads the first and last visible positions from a LinearLayoutManager; with another manager
     * both stay 0 and only item 0 is considered. A -1 from either call ends the report before
     * anything is sent. Example: visible 2 to 4 with three benefits clamps to 2 and 2, so only
     * index 2 is recorded.
     */
    private void reportVisibleBenefits(RecyclerView let, List<NewMembershipBean.Benefit> benefits) {
        eventCounts.clear();
        int start = 0;
        int end = 0;
        RecyclerView.LayoutManager layoutManager = let.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            start = linearLayoutManager.findFirstVisibleItemPosition();
            end = linearLayoutManager.findLastVisibleItemPosition();
        }
        if (start < 0 || end < 0) {
            return;
        }
        if (benefits != null && benefits.size() > 0) {
            start = Math.min(start, benefits.size() - 1);
            end = Math.min(end, benefits.size() - 1);
            // Iterating from the smaller to the larger index covers a reversed pair as well.
            for (int i = Math.min(start, end); i <= Math.max(start, end); i++) {
                NewMembershipBean.Benefit benefit = benefits.get(i);
                // Benefits without a base_event_name give no show event; the rest use the key
                // show_<name>_popup with their index as the value.
                if (benefit != null && !TextUtils.isEmpty(benefit.base_event_name)) {
                    eventCounts.put("show_" + benefit.base_event_name + "_popup", (long) i);
                }
            }
            // The report goes out whenever the list is non-empty, even if no benefit added a key.
            JSONObject content = TrackUtils.buildContent(TrackUtils.diffCounts(lastEventCounts, eventCounts), "4");
            TrackUtils.reportEvent(pageUrl, lastPageUrl, content);
        }
    }

    /**
     * Runs from bindPage once for each page with action text, during the constructor, so these
     * events are sent before the dialog is shown.
     */
    private void reportBirthdayInfo() {
        eventCounts.clear();
        eventCounts.put("show_birthday_info", 0L);
        JSONObject content = TrackUtils.buildContent(TrackUtils.diffCounts(lastEventCounts, eventCounts), "4");
        TrackUtils.reportEvent(pageUrl, lastPageUrl, content);
    }

    private void initViews(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_btm_benefit, new FrameLayout(context), false));
        unbinder = ButterKnife.bind(this);

        // Example: a 1080 px wide screen at density 3 gives (1080 - 300) / 2 = 390 px, and the 16
        // dp margin is 48 px, of which half, 24 px, goes to the decoration.
        int width = Math.round((ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 100.0F)) / 2f);
        int margin = DensityUtils.dpToPx(context, 16.0F);

        // The label's top margin and top padding both grow by the drawable's TRIANGLE_HEIGHT, on
        // top of the padding_vertical_15 padding at top and bottom.
        BlackTriangleDrawable drawable = new BlackTriangleDrawable(getContext(), introLabel);
        introLabel.setBackground(drawable);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_vertical_15);
        ViewGroup.LayoutParams layoutParams = introLabel.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = drawable.TRIANGLE_HEIGHT;
            introLabel.setLayoutParams(layoutParams);
        }
        introLabel.setPadding(0, padding + drawable.TRIANGLE_HEIGHT, 0, padding);

        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new LinearBenefitItDec(width, Math.round(margin / 2f)));
        BenefitAdapter.ItemClickListener<NewMembershipBean.Benefit> clickListener = this::onBenefitClick;
        recyclerView.setAdapter(new BenefitAdapter(benefits, clickListener, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnScrollListener(new RVOnPageChangeListener(snapHelper, new RVOnPageChangeListener.PageChangeCallback() {
            @Override
            public void onPageScrolled(RecyclerView let, int dx, int dy) {

            }

            @Override
            public void onPageStateChanged(RecyclerView let, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    BtmBenefitDialog.this.reportVisibleBenefits(let, BtmBenefitDialog.this.benefits);
                }
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Exceptions from moving the ViewPager are printed and dropped, leaving the
                    // list where it is.
                    viewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // The snap runs 200 ms later and does nothing unless the dialog is showing by then; if the
        // item is not laid out yet, scrollToPosition first jumps there at once.
        scrollAndSnap(null, snapHelper, initialPosition, 200);
        close.setOnClickListener(this::onCloseClick);
        initViewPager();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * Pages are created in list order, so page i and list item i show the same benefit and both
     * sides can be synced by index alone.
     */
    private void initViewPager() {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < benefits.size(); i++) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.btm_benefit_dlg_view_pager_item, new FrameLayout(getContext()), false);
            pages.add(rootView);
            bindPage(
                    rootView.findViewById(R.id.intro),
                    rootView.findViewById(R.id.intro2),
                    rootView.findViewById(R.id.action),
                    i
            );
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollAndSnap(null, snapHelper, position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A null benefit sends no click event but the list still snaps; the tapped view is passed on
     * as the view to snap to.
     */
    private void onBenefitClick(View itemView, int position, NewMembershipBean.Benefit benefit) {
        if (benefit != null) {
            TrackEvent event = new TrackEvent(pageUrl, lastPageUrl, "click_" + benefit.base_event_name + "_popup", new JSONObject());
            EventTracker.track(event);
        }
        scrollAndSnap(itemView, snapHelper, position, 0);
    }

    /**
     * The click event is only sent when a levelId was given; the dialog closes either way.
     */
    private void onCloseClick(View view) {
        if (levelId != null) {
            TrackEvent event = new TrackEvent(pageUrl, lastPageUrl, "click_level_" + levelId, new JSONObject());
            EventTracker.track(event);
        }
        dismiss();
    }

    /**
     * Stops when the bindings were cleared or the dialog is not showing. The view to snap is
     * clampView if given, else clickedView, else whatever view now sits at position; with none of
     * these it does nothing. A zero distance on both axes needs no scroll.
     */
    private void snapToPosition(View clickedView, RecyclerView.LayoutManager layoutManager, int position, View clampView, SnapHelper snapHelper) {
        if (recyclerView == null || !isShowing()) {
            return;
        }
        if (clickedView == null) {
            clickedView = layoutManager.findViewByPosition(position);
        }
        if (clickedView == null && clampView == null) {
            return;
        }
        int[] out = snapHelper.calculateDistanceToFinalSnap(layoutManager, clampView == null ? clickedView : clampView);
        if (out == null) {
            return;
        }
        if (out.length >= 2 && (out[0] != 0 || out[1] != 0)) {
            recyclerView.smoothScrollBy(out[0], out[1]);
        }
    }

    /**
     * A null benefit leaves the page's inflated texts as they are, and a null title or intro
     * leaves that text unchanged. With action text, the whole text becomes one link that sends the
     * click event, runs the benefit's action through DeepLinkUtils and closes the dialog; without
     * it the action text is cleared.
     */
    private void bindPage(TextView intro, TextView intro2, TextView action, int index) {
        NewMembershipBean.Benefit benefit = benefits.get(index);
        if (benefit == null) {
            return;
        }
        String title = benefit.title;
        if (title != null) {
            intro.setText(title);
        }
        if (benefit.intro != null) {
            intro2.setText(benefit.intro);
        }
        if (!TextUtils.isEmpty(benefit.action_text)) {
            reportBirthdayInfo();
            SpannableString spannableString = new SpannableString(benefit.action_text);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    TrackEvent event = new TrackEvent(pageUrl, lastPageUrl, "click_birthday_info", new JSONObject());
                    EventTracker.track(event);
                    DeepLinkUtils.handleAction(getContext(), benefit.action);
                    BtmBenefitDialog.this.dismiss();
                }
            }, 0, benefit.action_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_dark_gray)), 0, benefit.action_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            action.setLongClickable(false);
            action.setText(spannableString);
            // LinkMovementMethod is what passes taps to the ClickableSpan; long clicks are turned
            // off on the view.
            action.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            action.setText("");
        }
        introLabel.invalidate();
    }

    /**
     * Ignores negative positions and a list without a layout manager. clampView is looked up now;
     * when neither it nor a clicked view exists, scrollToPosition jumps there at once so the
     * delayed snap can find the view by position later.
     */
    private void scrollAndSnap(View clickedView, SnapHelper helper, int position, long delay) {
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View clampView = layoutManager.findViewByPosition(position);
        if (clickedView == null && clampView == null) {
            recyclerView.scrollToPosition(position);
        }
        // The two views are passed swapped: the tapped view arrives as snapToPosition's clampView
        // and is preferred, and the view found here arrives as its clickedView.
        recyclerView.postDelayed(() -> snapToPosition(clampView, layoutManager, position, clickedView, helper), delay);
    }

    /**
     * unbind nulls the four view fields; a snap still queued afterwards stops at the recyclerView
     * null check.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder == null) {
            return;
        }
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again when the same dialog is shown after an earlier unbind.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }
}
