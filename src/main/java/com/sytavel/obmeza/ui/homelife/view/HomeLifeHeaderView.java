/*
 * Header view for the life feed, built from an inflated layout. It shows an influencer banner and
 * an outfit-themes section, and each part is hidden when the bound response lacks it. Clicking the
 * banner runs its deep-link action. Clicking the outfit subtitle tags the host activity's intent
 * and opens the outfit themes screen. Both clicks send a tracking event built from the pageRef
 * given at construction.
 */
package com.sytavel.obmeza.ui.homelife.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.LifeInfluenceBean;
import com.sytavel.obmeza.bean.patlife.PatLifeResp;
import com.sytavel.obmeza.ui.patlifeoutfit.OutfitThemesAct;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitsIdeasBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import app.track.TrackDispatcher;
import lib.base.common.core.image.ImageLoader;
import page.PageUri;

import java.util.HashMap;
import java.util.Map;

public class HomeLifeHeaderView extends ConstraintLayout {

    private TextView outfitTitleView;
    private TextView outfitSubTitleView;
    private RecyclerView outfitRecyclerView;
    private ImageFilterView hotImageView;
    private Group outfitGroup;
    private LifeInfluenceBean influenceBean;
    private ContestBannerView contestBannerView;
    private final Map<String, Object> trackParams = new HashMap<>();
    private final Map<String, Object> trackExtras = new HashMap<>();
    /**
     * Page reference sent with every click-tracking event from this header.
     */
    private final PageUri pageRef;

    public HomeLifeHeaderView(@NonNull Context context, PageUri pageRef) {
        this(context, null, pageRef);
    }

    public HomeLifeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, PageUri pageRef) {
        this(context, attrs, 0, pageRef);

    }

    public HomeLifeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr, PageUri pageRef) {
        super(context, attrs, defStyleAttr);
        // pageRef is set before initView, so the click listeners created there always see it.
        this.pageRef = pageRef;
        initView(context);
    }


    private void initView(Context context) {
        // This applies to the container only; child views keep their own accessibility settings.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The layout is inflated straight into this ConstraintLayout, so the findViewById calls
        // below search its children.
        LayoutInflater.from(context)
            .inflate(R.layout.header_home_pat_life, this, true);
        contestBannerView = findViewById(R.id.contest_banner_view);
        outfitTitleView = findViewById(R.id.tv_outfit_title);
        outfitSubTitleView = findViewById(R.id.tv_outfit_sub_title);
        outfitRecyclerView = findViewById(R.id.rv_outfit);
        hotImageView = findViewById(R.id.pat_hot_img);
        outfitGroup = findViewById(R.id.group_out_fit);


        hotImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before bindData runs, or when the banner has no action, the click does nothing
                // and sends no tracking event.
                if (influenceBean != null && !TextUtils.isEmpty(influenceBean.getAction())) {
                    // The tracking event is sent before the deep link is handled.
                    clickDiscover();
                    DeepLinkUtils.handleActionWithParams(getContext(), influenceBean.getAction(), "obmeza://life/featured","");
                }
            }
        });

        outfitSubTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context has an intent to tag; with any other context the extra
                // is skipped and navigation goes ahead.
                if (context instanceof Activity) {
                    ((Activity) context).getIntent()
                        .putExtra("LaunchEventId", "click_patlife_more");
                }
                clickOutFit();

                // The current page URL goes along as the previous URL, or an empty string when the
                // host is not a BaseAct.
                OutfitThemesAct.start(getContext(), getPreUrl(), "");
            }
        });
        applyStyles();

    }

    /**
     * Shows what a feed page brings for the header: the influencer banner and the outfit titles,
     * each hidden when the page has none. Clicks are tracked against the pageRef given at
     * construction.
     */
    public void bindData(PatLifeResp resp, PageUri tracker) {
        // resp must not be null; each of its two sections is optional.
        influenceBean = resp.influencer_banner;
        hotImageView.setVisibility(influenceBean == null ? GONE : VISIBLE);
        if (influenceBean != null) {
            ImageLoader.load(hotImageView, influenceBean.getBanner());
        }
        OutfitsIdeasBean outfit = resp.outfit_theme;
        // Setting the Group's visibility shows or hides all the views it references, titles and
        // list together.
        outfitGroup.setVisibility(outfit == null ? GONE : VISIBLE);
        if (outfit != null) {
            outfitTitleView.setText(outfit.title);
            outfitSubTitleView.setText(outfit.sub_title);
        }
    }

    private String getPreUrl() {

        // getContext() returns the context the view was built with, so a wrapped context that is
        // not itself a BaseAct yields "".
        if (getContext() instanceof BaseAct) {
            return ((BaseAct) getContext()).getPageUrl();
        }
        return "";
    }

    private void applyStyles() {
        TextStyleUtils.setDefaultStyle20(outfitTitleView);

        TextStyleUtils.setStyle16Color(outfitSubTitleView, R.color.pat_black_2);

        // The relative end position puts the arrow after the text in both LTR and RTL layouts.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(outfitSubTitleView, 0, 0, R.drawable.arrow_right_new_style, 0);
        outfitSubTitleView.setBackgroundResource(R.drawable.ripple_normal);
    }



    /**
     * Sets 14sp text in the regular font from resources.
     */
    private void setNewOutfitTextStyle(TextView textView) {
        textView.setTextSize(14);
        int fontId;
        fontId = R.font.poppins__regular;
        Typeface typeface = ResourcesCompat.getFont(getContext(), fontId);
        textView.setTypeface(typeface);
    }

    private void clickOutFit() {
        trackClick("patlife_outfits_viewmore", "patlife-outfits-viewmore-001", "patlife-outfits-viewmore-001");
    }

    private void clickDiscover() {
        trackClick("patlife_celeb_community", "patlife-celeb_community-default-001", "patlife-influencers-001");
    }



    /**
     * Each event combines the constructor's pageRef with the given business type, pit position and
     * pit id.
     */
    private void trackClick(String bizType, String pitPosition, String pitId) {
        TrackDispatcher.trackClick(new TrackClickBean(pageRef, bizType, pitPosition, pitId));

    }

}
