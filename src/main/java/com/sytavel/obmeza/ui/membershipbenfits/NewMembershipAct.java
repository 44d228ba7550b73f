/*
 * Membership page: onCreate styles the header, wires the intro button and calls getData, whose
 * response callback fills the user header, level progress, benefit grid and activity banner before
 * reporting one show-tracking event. The view fields are filled by NewMembershipAct_ViewBinding
 * from the layout ids. The response stores ruleUrl, which the header's help button reads later, so
 * tapping it before data arrives only tracks the click. Each show report refills showEventParams
 * and merges it with baseParams. On a request error only the rules show event is reported and the
 * content layout is shown.
 */
package com.sytavel.obmeza.ui.membershipbenfits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.dialog.BenefitAdapter;
import com.sytavel.obmeza.dialog.BtmBenefitDialog;
import com.sytavel.obmeza.dialog.LevelUpDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.ui.decoration.GridBenefitItDec;
import com.sytavel.obmeza.ui.membershipbenfits.bean.NewMembershipBean;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import callback.TriCallback;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.widget.MarqueeTextView;
import com.sytavel.obmeza.widget.MembershipLevelProgress;
import com.sytavel.obmeza.widget.ScrollSensitiveNestedSV;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

import lib.base.common.core.image.ImageLoader;
import imagerequest.ImageRequest;
import common.base.library.core.annotation.marker.PageTrack;
import common.base.library.core.annotation.marker.ScreenName;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.ActivityConfig;
import pullrefresh.lizhiyun.com.baselibrary.base.ActivityConfigHelper;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

@PageTrack
@ScreenName
public class NewMembershipAct extends BaseAct implements ActivityConfig {

    @BindView(R.id.commonHeaderView)
    public TranslucentToolBar commonHeaderView;
    @BindView(R.id.scrollView)
    public ScrollSensitiveNestedSV scrollView;
    @BindView(R.id.scrollViewChild)
    public LinearLayout scrollViewChild;

    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.icon2)
    public ImageView icon2;
    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.levelProgressLayout)
    public LinearLayout levelProgressLayout;
    @BindView(R.id.levelTitle)
    public TextView levelTitle;
    @BindView(R.id.membershipLevelProgress)
    public MembershipLevelProgress membershipLevelProgress;

    @BindView(R.id.benefitGrid)
    public RecyclerView benefitGrid;
    @BindView(R.id.my_benefits_title)
    public TextView my_benefits_title;
    @BindView(R.id.intro)
    public Button intro;

    @BindView(R.id.activityLayout)
    public ConstraintLayout activityLayout;
    @BindView(R.id.go)
    public Button goToActivity;

    /**
     * Null until a response arrives; onRulesClick opens the rules dialog only when this is
     * non-empty.
     */
    private String ruleUrl;

    /**
     * Rebuilt by each report method: cleared first so keys from an earlier report are not sent
     * again; values are list positions or 0.
     */
    @NonNull
    private final Map<String, Long> showEventParams = new HashMap<>();
    /**
     * Merged with showEventParams in both report methods; nothing in this class adds entries to
     * it.
     */
    @NonNull
    private final Map<String, Long> baseParams = new HashMap<>();

    /**
     * Sends one show event whose keys are show_ plus each benefit's base_event_name, valued by
     * list index, plus fixed rules and benefit-entry keys and an optional level key; e.g. names
     * [vip, null item, gift] give show_vip=0 and show_gift=2, because a skipped item still
     * advances i.
     */
    private void reportBenefitEvents(List<NewMembershipBean.Benefit> data, boolean levelUp, String levelDesc) {
        showEventParams.clear();
        for (int i = 0, size = data.size(); i < size; i++) {
            NewMembershipBean.Benefit b = data.get(i);
            if (b != null && !TextUtils.isEmpty(b.base_event_name)) {
                showEventParams.put("show_" + b.base_event_name, (long) i);
            }
        }
        // These two keys are sent even when the benefit list is empty.
        showEventParams.put("show_member_rules", 0L);
        showEventParams.put("show_member_benefit_ctn", 0L);
        if (levelUp) {
            // String concatenation turns a null levelDesc into the key show_level_null.
            showEventParams.put("show_level_" + levelDesc, 0L);
        }

        // The merged map is turned into JSON with the tag "4" and reported against the current
        // page URL and language.
        JSONObject jsonObject = TrackUtils.toJson(TrackUtils.merge(baseParams, showEventParams), "4");
        TrackUtils.reportShow(getPageUrl(), getLanguage2(), jsonObject);
    }

    /**
     * Same report as reportBenefitEvents but only with the rules key and the optional level key,
     * used when the response has no benefit list and on request errors.
     */
    private void reportNoBenefitEvents(boolean levelUp, String levelDesc) {
        showEventParams.clear();
        showEventParams.put("show_member_rules", 0L);
        if (levelUp) {
            showEventParams.put("show_level_" + levelDesc, 0L);
        }
        JSONObject jsonObject = TrackUtils.toJson(TrackUtils.merge(baseParams, showEventParams), "4");
        TrackUtils.reportShow(getPageUrl(), getLanguage2(), jsonObject);
    }

    /**
     * Fills the benefit section: sets its title, builds an adapter with a click listener and a
     * width callback, and lays items out in three columns. Each call adds another
     * GridBenefitItDec, since decorations stack on a RecyclerView.
     */
    private void bindBenefits(List<NewMembershipBean.Benefit> benefits, String title, final String levelDesc) {
        my_benefits_title.setText(title);
        final BenefitAdapter.ItemClickListener listener = new BenefitAdapter.ItemClickListener<NewMembershipBean.Benefit>() {
            @Override
            public void onItemClick(View v, int pos, @Nullable NewMembershipBean.Benefit b) {
                // The click is tracked only for a non-null item, but the bottom dialog opens
                // either way with the whole list and the tapped position.
                if (b != null) {
                    EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_" + b.base_event_name, new JSONObject()));
                }
                new BtmBenefitDialog(v.getContext(), R.style.BottomSheetDialog, benefits, pos, getPageUrl(), getLanguage2(), levelDesc).show();
            }
        };

        // Stretches the width of whatever view the adapter passes in to match its parent; it
        // returns null because the Void result is unused.
        final ResultCallback<View, Void, Void, Void> callback = new ResultCallback<View, Void, Void, Void>() {
            @Override
            public Void onCall(View v, Void aVoid, Void aVoid2) {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                v.setLayoutParams(layoutParams);
                return null;
            }
        };

        benefitGrid.addItemDecoration(new GridBenefitItDec(this));
        BenefitAdapter adapter = new BenefitAdapter(benefits, listener, callback);
        benefitGrid.setAdapter(adapter);

        final GridLayoutManager lm = new GridLayoutManager(this, 3);
        lm.setSmoothScrollbarEnabled(true);
        benefitGrid.setLayoutManager(lm);
        // Disabled so the grid moves with the outer scroll view instead of scrolling on its own.
        benefitGrid.setNestedScrollingEnabled(false);

        // The header reacts to the vertical offset t. Because this listener is set only here, the
        // header ignores scrolling when the response has no benefit list.
        scrollView.setListener(new ScrollSensitiveNestedSV.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int l, int t) {
                commonHeaderView.onScrollChanged(t);
            }
        });
    }

    /**
     * A null me leaves the header views as they are. The avatar shows default_avatar_big while
     * loading and on failure; the level icon has no fallback.
     */
    private void bindUserInfo(NewMembershipBean.Me me) {
        if (me == null) {
            return;
        }
        ImageRequest ir = ImageLoader.load(avatar, me.avatar);
        ir.placeholder(R.drawable.default_avatar_big);
        ir.error(R.drawable.default_avatar_big);
        ir.start();
        ImageLoader.load(icon2, me.level_icon).start();
        name.setText(me.name);
    }

    /**
     * Opens the benefit intro page with request code -1 and tracks the tap.
     */
    private void openBenefitIntro(View v) {
        NewBenefitIntroAct.start(this, getPageUrl(), -1);
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_member_benefit_ctn", new JSONObject()));
    }

    /**
     * Passes the caller's page URL as the last-page extra. Only an Activity that is not a
     * ThirdEntryActivity gets startActivityForResult; any other context uses plain startActivity,
     * so requestCode is ignored there.
     */
    public static void start(Context context, String pageUrl, int requestCode) {
        Intent intent = new Intent(context, NewMembershipAct.class);
        intent.putExtra("BUNDLE_KEY_LAST_PAGE_URL", pageUrl);

        if (context instanceof Activity && !(context instanceof ThirdEntryActivity)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The click is always tracked; the dialog opens only once ruleUrl is non-empty.
     */
    private void onRulesClick(View v) {
        EventTracker.track(new TrackEvent(this.getPageUrl(), this.getLanguage2(), "click_member_rules", new JSONObject()));
        if (!TextUtils.isEmpty(ruleUrl)) {
            InviteShareDialog dialog = new InviteShareDialog(self());
            dialog.setUrl(ruleUrl);
            dialog.setPageUrl(getPageUrl());
            dialog.open();
        }
    }

    /**
     * Shows the loading layout, then requests member info; the callback below fills the page or
     * falls back to content layout.
     */
    @Override
    protected void getData() {
        showLoadingLayout();
        ApiClient.getService()
                .newMemberInfo()
                .compose(ApiClient.transformer())
                .subscribe(new ResponseCallback<NewMembershipBean>(this) {
                    @Override
                    public void onResponse(final NewMembershipBean response) {
                        // The activity may have been finished before the response arrives, so no
                        // view is touched then.
                        if (isActivityInvalid()) {
                            return;
                        }

                        ruleUrl = response.rule_url;
                        bindUserInfo(response.me);
                        boolean levelUp = false;
                        // Used only when me is null; then levelUp stays false, so this default
                        // never reaches a level key but is passed to bindBenefits and on to
                        // BtmBenefitDialog.
                        String levelDesc = "Unknown Level";
                        if (response.me != null) {
                            // LevelUpDialog decides from cur_level whether to show; the same
                            // result later adds the level key to the show event.
                            levelUp = LevelUpDialog.shouldShow(NewMembershipAct.this, response.me.cur_level);
                            levelDesc = response.me.level_tag;
                            if (levelUp) {
                                new LevelUpDialog(NewMembershipAct.this, response.me.cur_level).show();
                            }
                        }

                        // Without level data the whole progress block is hidden.
                        if (response.level != null) {
                            levelTitle.setText(response.level.title);
                            membershipLevelProgress.initByData(response.level);
                            levelProgressLayout.setVisibility(View.VISIBLE);
                        } else {
                            levelProgressLayout.setVisibility(View.GONE);
                        }

                        // Both benefits and its list must be present; otherwise the grid is never
                        // bound and stays empty.
                        if (response.benefits != null && response.benefits.list != null) {
                            List<NewMembershipBean.Benefit> data = response.benefits.list;
                            bindBenefits(data, response.benefits.title, levelDesc);
                            reportBenefitEvents(response.benefits.list, levelUp, levelDesc);
                        } else {
                            reportNoBenefitEvents(levelUp, levelDesc);
                        }

                        if (response.activity != null) {
                            if (response.activity.has) {
                                // The listener reads response.activity.url at click time, so an
                                // empty URL makes the button do nothing.
                                goToActivity.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(response.activity.url)) {
                                            InviteShareDialog dialog = new InviteShareDialog(self());
                                            dialog.setUrl(response.activity.url);
                                            dialog.setPageUrl(getPageUrl());
                                            dialog.open();
                                        }
                                    }
                                });
                                // larger bottom padding while the activity layout is shown
                                scrollViewChild.setPadding(scrollViewChild.getPaddingLeft(),
                                        scrollViewChild.getPaddingTop(),
                                        scrollViewChild.getPaddingRight(),
                                        DensityUtils.dp2px(NewMembershipAct.this, 130.0F));
                            } else {
                                // 30dp bottom padding without the banner, against 130dp with it.
                                scrollViewChild.setPadding(scrollViewChild.getPaddingLeft(),
                                        scrollViewChild.getPaddingTop(),
                                        scrollViewChild.getPaddingRight(),
                                        DensityUtils.dp2px(NewMembershipAct.this, 30.0F));
                            }
                            // Visibility follows has, so a present activity with has false stays
                            // hidden.
                            activityLayout.setVisibility(response.activity.has ? View.VISIBLE : View.GONE);
                        } else {
                            activityLayout.setVisibility(View.GONE);
                        }
                        // Runs only after every section is bound, so the page appears complete.
                        hideLoadingLayout();
                    }

                    @Override
                    public void onErrors(Throwable error) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        reportNoBenefitEvents(false, null);
                        showContentLayout();
                    }
                });
    }


    @Override
    public boolean isImmersive() {
        return ActivityConfigHelper.isImmersive(this);
    }

    @Override
    public String getPageUrl() {
        return String.format(Locale.US, "obmeza://member/lv_%1$d", ObmezaApplication.getInstance().getUserInfo().level);
    }

    @Override
    public String getPageName() {
        // Same name as getScreenName.
        return "view_member";
    }

    @Override
    public String getScreenName() {
        return "view_member";
    }

    @Override
    public String getPageTitle() {
        return ActivityConfigHelper.getPageTitle(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_membership;
    }

    @Override
    public HashMap getTrackParams() {
        return ActivityConfigHelper.getTrackParams(this);
    }


    @Override
    public HashMap getRequestParams() {
        return ActivityConfigHelper.getRequestParams(this);
    }

    @Override
    public HashMap getExtraParams() {
        return ActivityConfigHelper.getExtraParams(this);
    }

    @Override
    public boolean hasStateLayout() {
        return ActivityConfigHelper.hasStateLayout(this);
    }

    /**
     * The header callback turns the title text white; the back arrow finishes the page and the
     * help icon opens the rules. getData runs last, after the listeners are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the application state at error level on every creation.
        Log.e(this.toString(), "onCreate: " + ObmezaApplication.getState());
        final TriCallback<ImageView, MarqueeTextView, ImageView, Void> callback = new TriCallback<ImageView, MarqueeTextView, ImageView, Void>() {
            @Override
            public Void onCall(ImageView imageView, MarqueeTextView textView, ImageView imageView2) {
                textView.setTextColor(Color.WHITE);
                return null;
            }
        };
        commonHeaderView.changeStyle(R.drawable.left_arrow, R.drawable.right_top_corner_help,
                this::onBackClick, this::onRulesClick, callback);
        intro.setOnClickListener(this::openBenefitIntro);
        getData();
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.onClickLoadingLayout(this, v);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
