/*
 * Renders the header row of a home or bottom-page module: a title, an optional amount subtitle or
 * countdown, a clickable text link and, for flash sales, a separate action button. Callers use one
 * of two bind paths. bindHomeTitle reads a HomeModuleBean and needs setExposureMgr and
 * setHomeIpStyle called beforehand. bindModuleTitle reads a ModuleInfo and builds its own tracker.
 * Either path stores the module so the position-name helpers can build tracking names, reports an
 * exposure when a link is shown, and sends clicks either to a supplied listener or to click
 * tracking plus deep-link handling.
 */
package com.sytavel.obmeza.ui.home_new.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CountDownBinding;
import com.sytavel.obmeza.ui.home.activities.CustomEventAct;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.HomeTitle;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.SubTitle;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.ModuleKeys;
import moduletype.ModuleTypeMapper;

import org.json.JSONObject;

/**
 * 首页各个模块的标题
 */
public class HomeTitleView extends ConstraintLayout {
    /**
     * Holds the inflated layout's views; it is set in init from every constructor, so the other
     * methods assume it is non-null.
     */
    private CountDownBinding binding;
    //IP样式
    private boolean homeIpStyle, lunaStyle;
    /**
     * When non-null, replaces the default tracking and deep-link handling on both the text link
     * and the action button.
     */
    private OnMoreClickListener moreClickListener;
    /**
     * Reports exposures; bindModuleTitle creates it, while bindHomeTitle relies on setExposureMgr
     * having set it.
     */
    protected EventTracker exposureMgr;
    protected PageUri trackingPage;
    /**
     * Module key passed as the source in click beans; only bindHomeTitle fills it.
     */
    private String sourceName;
    /**
     * Set by bindHomeTitle; when present it takes priority over moduleInfo when building position
     * names and event names.
     */
    private HomeModuleBean homeModule;
    private ModuleInfo<?> moduleInfo;

    public HomeTitleView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs the ModuleInfo-based tracking first. Then, when a HomeModuleBean is bound, it tracks
     * again with JSON built from the action itself and opens the action's URI.
     */
    private void trackActionClick(Action action) {
        trackModuleClick(action);
        if (homeModule == null || action == null) {
            return;
        }
        String positionName = getPositionName();
        String newPositionName = getNewPositionName();
        JSONObject jsonObject = homeModule.handlePositionContentWithAction(action);
        if (trackingPage != null) {
            String pageType = trackingPage.getPageType();
            trackingPage.getPageId();
            TrackClickBean trackClickBean = new TrackClickBean(trackingPage, sourceName, newPositionName, positionName, jsonObject);
            TrackDispatcher.trackClick(trackClickBean);
            // Navigation sits inside the tracking-page check, so without a tracking page the click
            // opens nothing.
            DeepLinkUtils.handleActionWithJson(getContext(), action.getUri(), pageType, positionName, jsonObject);
        }
    }

    /**
     * Builds the click payload from the module's position content rather than from the action,
     * reports it, and opens the action's URI; it returns early when no ModuleInfo is bound.
     */
    private void trackModuleClick(Action action) {
        if (moduleInfo == null || action == null) {
            return;
        }
        String positionName = getPositionName();
        String newPositionName = getNewPositionName();
        JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
        if (trackingPage != null) {
            String pageType = trackingPage.getPageType();
            trackingPage.getPageId();
            TrackClickBean trackClickBean = new TrackClickBean(trackingPage, sourceName, newPositionName, positionName, jsonObject);
            TrackDispatcher.trackClick(trackClickBean);
            DeepLinkUtils.handleActionWithJson(getContext(), action.getUri(), pageType, positionName, jsonObject);
        }
    }

    /**
     * Prefers the HomeModuleBean, falls back to ModuleInfo with its module name and menu index,
     * and yields an empty string when neither is bound.
     */
    private String getNewPositionName() {
        if (homeModule == null) {
            if (moduleInfo == null) {
                return "";
            }
            return moduleInfo.getNewPositionName("headerviewmore-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        }
        return homeModule.getNewPositionName("headerviewmore-001");
    }

    private String getPositionName() {
        if (homeModule == null) {
            if (moduleInfo == null) {
                return "";
            }
            return moduleInfo.getPositionName("view_more", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        }
        // Every occurrence of "001" is replaced, e.g. a position name "banner_001" becomes
        // "banner_view_more".
        return homeModule.getPositionName().replaceAll("001", "view_more");
    }


    /**
     * The layout is attached to this view, so the ConstraintLayout itself is the parent of the
     * bound views.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.home_widget_title_view, this, true);
    }

    /**
     * 上报 Shop Now 按钮的曝光，并设置点击逻辑（同查看更多按钮点击）
     */
    private void setShopNowClick(Action action) {
        // The event name falls back to "default" when no module is bound.
        String eventName = "default";
        if (homeModule != null) {
            eventName = homeModule.getTrackEventName();
        } else if (moduleInfo != null) {
            eventName = moduleInfo.getTrackEventName();
        }
        // An exposure is reported each time this runs, that is once per flash-sale bind.
        exposureMgr.trackEventWithTid(eventName, getNewPositionName(), getPositionName());
        binding.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops clicks that come too soon after the previous one.
                if (Util.isDebouncedShort()) {
                    return;
                }
                if (moreClickListener != null) {
                    moreClickListener.onClick();
                } else {
                    trackActionClick(action);
                }
            }
        });
    }

    private void setSubTitle(SubTitle subTitle) {
        // With no subtitle or an empty value, both the amount text and the countdown are hidden.
        if (subTitle == null || StringUtils.isEmpty(subTitle.getValue())) {
            binding.originalPriceText.setVisibility(GONE);
            binding.countDownView.setVisibility(GONE);
            return;
        }
        String type = subTitle.getType();
        String value = subTitle.getValue();
        if ("event_countdown".equals(type) || "new_user_countdown".equals(type)) {
            // Countdown values are read as "yyyy-MM-dd HH:mm:ss" in UTC, whatever the device time
            // zone is.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            long end = 0;
            // A parse failure is only logged and leaves end at 0, so the countdown still starts,
            // with a zero end time.
            try {
                end = StringUtils.isEmpty(value) ? 0 : dateFormat.parse(value).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.countDownView.startCountDown(end);
            binding.originalPriceText.setVisibility(GONE);
            binding.countDownView.setVisibility(VISIBLE);
        } else {
            // Any other subtitle type is treated as an amount and passed through
            // Util.formatCurrencyDefault and LanguageUtils.ensureLtrMark, then shown in place of
            // the countdown.
            binding.originalPriceText.setText(LanguageUtils.ensureLtrMark(Util.formatCurrencyDefault(value)));
            binding.originalPriceText.setVisibility(VISIBLE);
            binding.countDownView.setVisibility(GONE);
        }
    }


    private void setTitle(String title) {
        // An empty title leaves whatever text timeText already had, which matters when the view is
        // rebound.
        if (StringUtils.isEmpty(title)) {
            return;
        }
        // The title goes through the same currency formatting and LTR handling as amount
        // subtitles.
        binding.timeText.setText(LanguageUtils.ensureLtrMark(Util.formatCurrencyDefault(title)));
    }

    private void setTitleBackgroundImg(ImgX titleBackgroundImg) {
        // Without a URL the background falls back to plain white, replacing any earlier image.
        if (titleBackgroundImg == null || StringUtils.isEmpty(titleBackgroundImg.getUrl())) {
            binding.rootLayout.setBackgroundResource(R.color.white);
            return;
        }
        String imageUrl = titleBackgroundImg.getUrl();
        ImageRequestFactory.display(binding.rootLayout, imageUrl);
    }

    /**
     * The left-side texts get the horizontal home margin at their start, the text link gets the
     * right margin at its end, and the action button gets the horizontal margin at its end. Each
     * LayoutParams is written back so the change takes effect.
     */
    public void applyMargins() {
        int margin = (int) getResources().getDimension(R.dimen.home_margin_horizontal);
        int right = (int) getResources().getDimension(R.dimen.home_margin_right);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                binding.timeText.getLayoutParams();
        params.setMarginStart(margin);
        binding.timeText.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams)
                binding.originalPriceText.getLayoutParams();
        params.setMarginStart(margin);
        binding.originalPriceText.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams)
                binding.countDownView.getLayoutParams();
        params.setMarginStart(margin);
        binding.countDownView.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams)
                binding.priceText.getLayoutParams();
        params.setMarginEnd(right);
        binding.priceText.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams)
                binding.actionButton.getLayoutParams();
        params.setMarginEnd(margin);
        binding.actionButton.setLayoutParams(params);
    }

    public void bindActionButton(String text, Action action) {
        // With empty text the link is hidden and neither an exposure nor a click handler is set
        // up; a listener from an earlier bind stays attached.
        if (StringUtils.isEmpty(text)) {
            binding.priceText.setVisibility(GONE);
        } else {
            binding.priceText.setText(text);
            binding.priceText.setVisibility(VISIBLE);
            String eventName = "default";
            if (homeModule != null) {
                eventName = homeModule.getTrackEventName();
            } else if (moduleInfo != null) {
                eventName = moduleInfo.getTrackEventName();
            }
            // Reports an exposure for the link each time a non-empty text is bound, so exposureMgr
            // must already be set.
            exposureMgr.trackEventWithTid(eventName, getNewPositionName(), getPositionName());
            binding.priceText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isDebouncedShort()) {
                        return;
                    }
                    if (moreClickListener != null) {
                        moreClickListener.onClick();
                    } else {
                        trackActionClick(action);
                    }
                }
            });
        }
    }

    /**
     * 首页 各个Module 标题
     */
    public void bindHomeTitle(HomeTitle homeTitle, HomeModuleBean homeModuleBean) {
        if (homeTitle == null) {
            return;
        }
        // The module must be stored before the helpers below run, because the position-name
        // helpers and bindActionButton's exposure read it. sourceName needs trackingPage, which
        // setExposureMgr supplies.
        this.homeModule = homeModuleBean;
        this.sourceName = buildModuleKey(homeModuleBean);
        setTitle(homeTitle.getTitle());
        bindActionButton(homeTitle.getAction_button_text(), homeTitle.getAction());
        setSubTitle(homeTitle.getSub_title());
        // homeModuleBean and its type must be non-null here.
        boolean isFlashSale = homeModuleBean.getType().equals("flash_sale");
        // Outside flash sales the link uses dark text and a dark icon tint over the module's
        // background image.
        if (!isFlashSale) {
            setTitleBackgroundImg(homeTitle.getTitle_background_img());
            binding.actionButton.setVisibility(GONE);
            binding.priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2));
            binding.priceText.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_black_2));
        } else {
            // Flash sales keep the action button hidden but force the text link visible, even when
            // its text was empty. Colours are dark or white depending on homeIpStyle, so
            // setHomeIpStyle must be called before binding.
            binding.actionButton.setVisibility(GONE);
            binding.priceText.setVisibility(VISIBLE);
            binding.priceText.setTextColor(ContextCompat.getColor(getContext(), homeIpStyle ? R.color.pat_black_2 : R.color.white));
            binding.timeText.setTextColor(ContextCompat.getColor(getContext(), homeIpStyle ? R.color.pat_black_1 : R.color.white));
            if (homeIpStyle) {
                binding.countDownView.applyBlackTheme();
            } else {
                binding.countDownView.applyWhiteTheme();
            }
            // Registers the action-button exposure and click handler with the module's action.
            setShopNowClick(homeTitle.getAction());
            // Adds 18 design dp of bottom padding under the flash-sale header.
            binding.rootLayout.setPadding(0, 0, 0, ViewUtils.designDpToPx(18.0F));
            binding.priceText.setCompoundDrawableTintList(ColorUtils2.getColorStateList(homeIpStyle ? R.color.pat_black_2 : R.color.white));
        }
        applyMargins();
    }

    /**
     * @return 点击统计用的模块key
     */
    private String buildModuleKey(HomeModuleBean homeModuleBean) {
        // Maps the module type to a type code and combines it with the tracking page name;
        // trackingPage must be non-null at this point.
        return ModuleKeys.moduleForType(ModuleTypeMapper.toTypeCode(homeModuleBean.getType()), trackingPage.getPageName());
    }

    /**
     * 底部 各个Module 标题
     */
    public void bindModuleTitle(HomeTitle homeTitle, ModuleInfo<?> moduleInfo, PageUri trackingPage) {
        if (homeTitle == null) {
            return;
        }
        // Tracking state is set before bindActionButton, which reports its exposure through
        // exposureMgr.
        this.trackingPage = trackingPage;
        this.moduleInfo = moduleInfo;
        exposureMgr = new EventTracker(trackingPage);

        setTitle(homeTitle.getTitle());
        bindActionButton(homeTitle.getAction_button_text(), homeTitle.getAction());
        setSubTitle(homeTitle.getSub_title());
        // moduleInfo and its type must be non-null here.
        boolean isFlashSale = moduleInfo.getType().equals("flash_sale");
        if (!isFlashSale) {
            setTitleBackgroundImg(homeTitle.getTitle_background_img());
            binding.actionButton.setVisibility(GONE);
        } else {
            // Unlike bindHomeTitle, flash sales here show the action button and hide the text
            // link, with white colours whatever homeIpStyle is.
            binding.timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            binding.actionButton.setVisibility(VISIBLE);
            binding.priceText.setVisibility(GONE);
            binding.countDownView.applyWhiteTheme();
            setShopNowClick(homeTitle.getAction());
            binding.rootLayout.setPadding(0, 0, 0, ViewUtils.designDpToPx(18.0F));
        }
        // Inside CustomEventAct, every simulated page type except "best_seller" gets
        // TextStyleUtils' default 16 bold title style.
        if (getContext() instanceof CustomEventAct) {
            if (!TextUtils.equals(((CustomEventAct) getContext()).getSimulationPageType(), "best_seller")) {
                TextStyleUtils.setDefaultStyle16Bold(binding.timeText);
            }
        }
        applyMargins();
    }


    public void setExposureMgr(EventTracker exposureMgr) {
        // Rejects null and takes trackingPage from the tracker, so the two tracking fields stay in
        // step; call it before bindHomeTitle.
        if (exposureMgr == null) {
            throw new IllegalArgumentException("ExposureMgr is null");
        }
        this.exposureMgr = exposureMgr;
        this.trackingPage = exposureMgr.getTracker();
    }


    /**
     * IP不同的样式会不同
     */
    public void setHomeIpStyle(boolean ipStyle) {
        // Read when bindHomeTitle binds a flash-sale title, so set it before binding.
        this.homeIpStyle = ipStyle;
    }

    public void setLuna(boolean luna) {
        this.lunaStyle = luna;
        // bindHomeTitle sets the priceText color again, so call this after binding to keep it
        // white.
        binding.timeText.setTextColor(Color.WHITE);
        binding.priceText.setTextColor(Color.WHITE);
        binding.priceText.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.white));
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        // Passing null restores the default tracking and deep-link behaviour.
        this.moreClickListener = listener;
    }


    /**
     * Lets a host take over clicks on the text link and the action button.
     */
    public interface OnMoreClickListener {
        void onClick();
    }

}
