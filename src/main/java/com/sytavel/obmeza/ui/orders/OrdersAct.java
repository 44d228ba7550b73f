/*
 * Shows a three-tab orders screen (in progress, delivered, reviews) in a ViewPager whose tab strip
 * is fed a title list, and keeps currentPage in step with the selected tab so getPageUrl reports
 * the right address for tracking and dialogs. Event-bus events update the review count in the
 * third title, show the rate-app dialog, or jump to the reviews tab after a receipt is confirmed.
 * A notification banner stays hidden until updateNotificationBanner gets a title while
 * notifications are off. Its allow button opens system settings with request 17, and
 * onActivityResult rechecks the setting when the user comes back.
 */
package com.sytavel.obmeza.ui.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.PopupDialogs;
import event.ShowEvaluationPopupEvent;
import com.sytavel.obmeza.rxEvents.ReceiptConfirmedEvent;
import event.NeedReviewSkuEvent;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.OutlineUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.ViewPagerTitle;

import lib.common.rx.event.bus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.TrackablePage;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class OrdersAct extends BaseAct implements TrackablePage {
    @Override
    public String getPageName() {
        return "view_orders";
    }

    @BindView(android.R.id.background)
    LinearLayout background;
    @BindView(R.id.push_enable_content)
    FrameLayout pushEnableContent;

    @Override
    public int getLayoutId() {
        return R.layout.lo_order;
    }

    @BindView(R.id.vptitle)
    ViewPagerTitle vptitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(android.R.id.text1)
    TextView text1;
    @BindView(android.R.id.text2)
    TextView text2;
    /**
     * Index of the selected tab, set in onCreate and onPageSelected; getPageUrl maps it to an
     * address, so it must change before any tracking call that should report the new tab.
     */
    private int currentPage = 0;

    public void updateNotificationBanner(String title) {
        // The banner is shown only with a title while notifications are disabled
        boolean shouldHide = TextUtils.isEmpty(title) || CommonUtils.isNotificationEnabled();

        pushEnableContent.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
        if (!shouldHide) {
            text1.setText(title);
            String pageUrl = getPageUrl();

            // Records one banner impression for the current page, with the previous page as the
            // referrer.
            Map<String, Long> customized = new HashMap<>(1);
            customized.put("show_orders_notification", 0L);

            JSONObject custom = TrackUtils.buildJson(customized, "4");
            TrackUtils.send(pageUrl, getLastPageUrl(), custom);
        }
    }

    @Override
    public String getPageUrl() {
        // Tab 0 and any value not matched here give the in-progress address, so an out-of-range
        // index still yields a URL.
        switch (currentPage) {
            case 1:
                return "obmeza://order/list/delivered";

            case 2:
                return "obmeza://order/list/reviews";

            case 0:
            default:
                return "obmeza://order/list/in_progress";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 5, and this shows the same rate-app dialog as showEvaluationPopup.
        if (resultCode == 5 && requestCode == 5) {
            hideLoadingDialog();
            PopupDialogs.showRateAppDialog(this, getPageUrl(), "comment-evaluation_popup");
        }

        // Request 17 is the one onAllowClicked passes when opening notification settings, so the
        // banner is checked again against the setting the user may have just changed, whatever the
        // result code.
        if (requestCode == 17) {
            pushEnableContent.setVisibility(CommonUtils.isNotificationEnabled() ? View.GONE : View.VISIBLE);
            ActivityRefresher.uploadPushStatusOnStart(this);
        }
    }

    /**
     * The binding class wires this to text2 through a debouncing click listener.
     */
    @OnClick
    public void onAllowClicked() {
        CommonUtils.openNotificationSettings(this, 17);
        String pageUrl = getPageUrl();
        TrackUtils.trackClick(pageUrl, pageUrl, "", "click_orders_notification_allow");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An index above 2 is clamped to the reviews tab, e.g. 5 becomes 2; without the extra, the
        // field's initial 0 is kept.
        currentPage = Math.min(getIntent().getIntExtra("pageIndex", currentPage), 2);
        getTitleBar().setTitle(R.string.orders);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.order_inprogress));
        titles.add(getString(R.string.order_delivered));

        // The reviews title shows the pending-review count in parentheses when it is positive,
        // e.g. 3 gives the reviews string followed by (3); refreshTitles rebuilds the same list
        // from event counts.
        if (ObmezaApplication.getInstance().getNoticeInfo().need_review_sku > 0) {
            titles.add(getString(R.string.reviews) + " (" + ObmezaApplication.getInstance().getNoticeInfo().need_review_sku + ")");
        } else {
            titles.add(getString(R.string.reviews));
        }

        vptitle.setData(titles);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 2 is the reviews list; positions 0 and 1 each get an orders list built
                // for that index.
                if (position == 2) {
                    return new ReviewsFragment();
                }
                return OrdersFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        vptitle.setViewPager(viewPager);
        // A limit of 3 covers every page, so all three fragments stay created while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab that is already current returns early, so no duplicate page
                // view is tracked.
                if (currentPage == position) {
                    return;
                }

                // The old URL must be read before currentPage changes, because getPageUrl derives
                // it from that field; the page view is then tracked as a move from old to new.
                String old = getPageUrl();
                currentPage = position;

                String par = "";
                TrackUtils.trackPage(getPageUrl(), old, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each subscription is composed with bindToLifecycle, which ties it to this activity's
        // lifecycle.
        EventBus.getInstance().toObservable(NeedReviewSkuEvent.class).compose(bindToLifecycle()).subscribe(event -> refreshTitles(event));
        EventBus.getInstance().toObservable(ShowEvaluationPopupEvent.class).compose(bindToLifecycle()).subscribe(event -> showEvaluationPopup(event));
        EventBus.getInstance().toObservable(ReceiptConfirmedEvent.class).compose(bindToLifecycle()).subscribe(event -> switchToReviews(event));

        background.setOutlineProvider(OutlineUtils.roundCorners(background, R.dimen.px_10, 4369));
        // The banner starts hidden; only updateNotificationBanner or a return from settings shows
        // it.
        pushEnableContent.setVisibility(View.GONE);
        text2.setClipToOutline(true);
        text2.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is half the shorter side, which gives fully rounded ends, e.g. a 200
                // by 60 view gets radius 30.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.min(view.getWidth(), view.getHeight()) >> 1);
            }
        });
    }

    private void refreshTitles(NeedReviewSkuEvent event) {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.order_inprogress));
        titles.add(getString(R.string.order_delivered));

        if (event.count > 0) {
            titles.add(getString(R.string.reviews) + " (" + event.count + ")");
        } else {
            titles.add(getString(R.string.reviews));
        }

        vptitle.setData(titles);
    }

    private void showEvaluationPopup(ShowEvaluationPopupEvent event) {
        hideLoadingDialog();
        PopupDialogs.showRateAppDialog(this, getPageUrl(), "comment-evaluation_popup");
    }

    private void switchToReviews(ReceiptConfirmedEvent event) {
        // When the tab changes, setting item 2 fires onPageSelected, so the switch is tracked like
        // a swipe.
        viewPager.setCurrentItem(2);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, int pageIndex, String lastUrl, int... flags) {
        Intent intent = new Intent(context, OrdersAct.class);
        intent.putExtra("pageIndex", pageIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithFlags(context, intent, flags);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, String lastUrl, int... flags) {
        Intent intent = new Intent(context, OrdersAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        startActivityWithFlags(context, intent, flags);
    }

    /**
     * ORs each given flag into the intent before starting it; with no flags, only the flags
     * already on the intent apply.
     */
    private static void startActivityWithFlags(Context context, Intent intent, int... flags) {
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }

        context.startActivity(intent);
    }

}
