/*
 * Shows the membership levels as cards in a pager, together with details for the level currently
 * shown. onCreate styles the header, hooks up the scroll and page-change listeners, logs a rules
 * impression and requests all benefits. A successful response adds one card per level to the
 * pager, copies the levels into benefitList and selects the user's current index; page changes
 * then fill the avatar, icon, name and how-to text through showBenefit. The help button opens a
 * dialog for the rules URL from the same response.
 */
package com.sytavel.obmeza.ui.membershipbenfits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.membershipbenfits.bean.AllBenefit;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import callback.TriCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.FakeVP;
import com.sytavel.obmeza.widget.MarqueeTextView;
import com.sytavel.obmeza.widget.ScrollSensitiveSV;
import com.sytavel.obmeza.widget.WhiteTriangleDrawable;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

import lib.base.common.core.image.ImageLoader;
import common.base.library.core.annotation.marker.PageTrack;
import common.base.library.core.annotation.marker.ScreenName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.PageInfoProvider;
import pullrefresh.lizhiyun.com.baselibrary.base.PageInfoProviderDefaults;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

@PageTrack
@ScreenName
public class NewBenefitIntroAct extends BaseAct implements PageInfoProvider {

    //<editor-fold desc="StartAction">

    public static void start(Activity from, String lastPageUrl, int requestCode) {
        // Started for a result, so the caller gets it back in onActivityResult under requestCode.
        Intent intent = new Intent(from, NewBenefitIntroAct.class);
        intent.putExtra("BUNDLE_KEY_LAST_PAGE_URL", lastPageUrl);
        from.startActivityForResult(intent, requestCode);
    }

    //</editor-fold>
    protected static class BenefitCard {

        /**
         * The card's inner LinearLayout; its children are the benefit rows that bindBenefits adds,
         * removes and fills.
         */
        final LinearLayout container;
        private final Context context;
        private final WhiteTriangleDrawable background;
        private final int horizontalPadding;
        private final int topPadding;
        private final int bottomPadding;

        BenefitCard(@NonNull View original) {
            this.context = original.getContext();
            this.container = original.findViewById(R.id.linearLayout);
            // The drawable is tied to container and only set as its background in bindBenefits.
            this.background = new WhiteTriangleDrawable(this.context, this.container);
            this.horizontalPadding = DensityUtils.dp2px(this.context, 20.0F);
            // The top padding adds TRIANGLE_HEIGHT to 10dp so the first row starts below the
            // triangle drawn by the background; at density 3.0 this is 30px plus TRIANGLE_HEIGHT.
            this.topPadding = DensityUtils.dp2px(this.context, 10.0F) + this.background.TRIANGLE_HEIGHT;
            this.bottomPadding = DensityUtils.dp2px(this.context, 10.0F);
        }

        private void bindItem(View item, AllBenefit.Benefit benefit, boolean isLastItem) {
            // A missing row or benefit leaves that row as it was instead of failing.
            if (item == null || benefit == null) {
                return;
            }

            ImageView icon = item.findViewById(R.id.icon);
            TextView title = item.findViewById(R.id.name);
            TextView desc = item.findViewById(R.id.info);
            final View line = item.findViewById(R.id.line);

            ImageLoader.load(icon, benefit.icon).start();
            title.setText(benefit.name);
            desc.setText(benefit.intro);
            // INVISIBLE hides the last row's divider but keeps its space, so every row keeps the
            // same height.
            line.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        }

        protected void bindBenefits(AllBenefit.Benefits benefits) {
            // Background and padding are set again on every call, so rebinding the same card is
            // harmless.
            container.setBackground(background);
            container.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);

            // reuse the existing item views, adding or removing so there is one per benefit item
            int curItemCount = container.getChildCount();
            // A null items list counts as zero, so all existing rows are removed.
            int targetItemCount = benefits.items == null ? 0 : benefits.items.size();
            while (curItemCount > targetItemCount) {
                // Rows are removed from the end, e.g. 5 rows for 3 items removes index 4 and then
                // index 3.
                container.removeViewAt(--curItemCount);
            }
            while (curItemCount < targetItemCount) {
                // A throwaway FrameLayout parent lets the row's layout params be read without
                // attaching it; the count is then read again from container.
                container.addView(LayoutInflater.from(context).inflate(R.layout.item_benefit_linear, new FrameLayout(context), false));
                curItemCount = container.getChildCount();
            }

            // With zero items lastIndex is -1 and the loop body never runs, so a null items list
            // is never read.
            int lastIndex = targetItemCount - 1;
            for (int i = lastIndex; i >= 0; i--) {
                bindItem(container.getChildAt(i), benefits.items.get(i), i == lastIndex);
            }
        }
    }

    /**
     * Levels from the last response, in pager order; showBenefit looks up a page's details here by
     * index.
     */
    private final List<AllBenefit.Benefits> benefitList = new ArrayList<>();

    @BindView(R.id.commonHeaderView)
    public TranslucentToolBar commonHeaderView;
    @BindView(R.id.scrollView)
    public ScrollSensitiveSV scrollView;
    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.level_icon)
    public ImageView level_icon;
    @BindView(R.id.level_name)
    public TextView level_name;
    @BindView(R.id.how2be_level)
    public TextView how2be_level;
    @BindView(R.id.viewPager)
    protected FakeVP viewPager;

    /**
     * Taken from the response; while it is null or empty, tapping the help button only logs the
     * click.
     */
    private String ruleUrl;

    @NonNull
    private final Map<String, Long> pageParams = new HashMap<>();
    @NonNull
    private final Map<String, Long> baseParams = new HashMap<>();

    private void logRulesView() {
        pageParams.clear();
        pageParams.put("show_member_benefits_rules", 0L);
        // The merged map is turned into the tracking JSON and sent as an impression for this page
        // URL and language.
        JSONObject params = TrackUtils.toTrackJson(TrackUtils.mergeParams(baseParams, pageParams), "4");
        TrackUtils.trackImpression(getPageUrl(), getLanguage2(), params);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRulesClicked(View v) {
        // The click is always tracked, whether or not a rules dialog can be shown.
        EventTracker.post(new TrackEvent(getPageUrl(), getLanguage2(), "click_member_benefits_rules", new JSONObject()));

        if (!TextUtils.isEmpty(ruleUrl)) {
            getActivity();
            InviteShareDialog invite = new InviteShareDialog(this);
            invite.setUrl(ruleUrl);
            invite.setLastPageUrl(getPageUrl());
            invite.show();
        }
    }


    private void scrollHeader(int x, int y) {
        // Only the vertical offset is passed to the header; x is ignored.
        commonHeaderView.onScrollChanged(y);
    }

    private void showBenefit(int showIndex) {
        // Out-of-range indexes are ignored, for example any page change before data has arrived,
        // while benefitList is empty.
        if (showIndex < 0 || showIndex >= benefitList.size()) {
            return;
        }
        final AllBenefit.Benefits benefit = benefitList.get(showIndex);
        ImageLoader.load(avatar, benefit.level_big_icon).start();
        ImageLoader.load(level_icon, benefit.level_icon).start();
        level_name.setText(benefit.level_name);
        how2be_level.setText(benefit.how_to_be);
    }

    @Override
    public String getPageUrl() {
        // Built from the user's current level, so a level-3 user gets a URL ending in lv_3;
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "obmeza://member/benefits/lv_%1$d", ObmezaApplication.getInstance().getUserInfo().level);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_benefit_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left arrow closes the page and the help icon opens the rules. The callback turns the
        // title white and returns null because its result type is Void.
        commonHeaderView.changeStyle(R.drawable.left_arrow
                , R.drawable.right_top_corner_help
                , v -> onBackClicked(v)
                , v -> onRulesClicked(v), (TriCallback<ImageView, MarqueeTextView, ImageView, Void>) (left, title, right) -> {
                    title.setTextColor(Color.WHITE);
                    return null;
                });
        // Listeners are set before getData, so pages added by the response already report scroll
        // and page changes.
        scrollView.setListener((x, y) -> scrollHeader(x, y));
        logRulesView();
        viewPager.setPageChangedListener(index -> showBenefit(index));
        getData();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void getData() {
        // The loading layout stays up until the request ends: success hides it, and an error shows
        // the content layout.
        showLoadingLayout();
        ApiClient.getApi().getAllBenefit()
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<AllBenefit>(this) {
                    @Override
                    public void onResponse(AllBenefit response) {
                        // The callback can run after the activity is finishing, so it stops before
                        // touching views.
                        if (isActivityInvalid()) {
                            return;
                        }
                        ruleUrl = response.rule_url;
                        // An empty or null list leaves the pager and benefitList unchanged but
                        // still hides the loading layout.
                        if (response.list != null && !response.list.isEmpty()) {
                            int count = response.list.size();
                            for (int i = 0; i < count; i++) {
                                AllBenefit.Benefits currentBenefit = response.list.get(i);

                                // Each level gets its own freshly inflated card, and its rows are
                                // filled before the card is added to the pager.
                                View cardView = LayoutInflater.from(NewBenefitIntroAct.this).inflate(R.layout.triangle_card, new FrameLayout(NewBenefitIntroAct.this), false);
                                BenefitCard benefitView = new BenefitCard(cardView);
                                benefitView.bindBenefits(currentBenefit);

                                viewPager.addView(cardView);
                            }
                            // The levels are copied after the cards are built, so showBenefit
                            // indexes follow the response order.
                            benefitList.clear();
                            benefitList.addAll(response.list);
                            // cur_index comes from the server and chooses which level's page is
                            // shown first.
                            viewPager.select(response.cur_index);
                        }
                        hideLoadingLayout();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        // On failure the content layout is shown instead of an error state.
                        showContentLayout();
                    }
                });
    }

    //<editor-fold desc="BooleanFunctions">

    @Override
    public boolean isRefreshEnabled() {
        return PageInfoProviderDefaults.isRefreshEnabled(this);
    }

    //</editor-fold>

    //<editor-fold desc="StringFunctions">

    @Override
    public String getPageName() {
        // Matches getPageId, so the same name is used for both.
        return "view_member_benefits";
    }

    @Override
    public String getPageTitle() {
        return PageInfoProviderDefaults.getPageTitle(this);
    }

    @Override
    public String getPageId() {
        return "view_member_benefits";
    }

    //</editor-fold>

    //<editor-fold desc="OtherFunctions">

    @Override
    public HashMap getPageParams() {
        return PageInfoProviderDefaults.getPageParams(this);
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.onClickLoadingLayout(this, v);
    }

    @Override
    public HashMap getStatParams() {
        return PageInfoProviderDefaults.getStatParams(this);
    }

    @Override
    public HashMap getExtraParams() {
        return PageInfoProviderDefaults.getExtraParams(this);
    }

    @Override
    public boolean isStatEnabled() {
        return PageInfoProviderDefaults.isStatEnabled(this);
    }
    //</editor-fold>
}
