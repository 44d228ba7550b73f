/*
 * Shows a swipeable onboarding pager of images, titles and description lines, and ends it through
 * the inherited finish callback. The host calls createView, then initView, which looks up the
 * views, wires the listeners, builds the adapter and attaches the indicator. Page changes, Next
 * and Skip each measure how long the current page was shown using viewStartTime, viewEndTime and
 * viewDuration, then send a click event; page changes and trackExposure also send an exposure
 * event. On the last page, Next finishes at once if notifications are on; otherwise it asks for
 * notification permission on API 33 and above, or shows a settings dialog below that. Tracking is
 * sent only when the context implements PageUri.
 */
package com.sytavel.obmeza.ui.login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvenor.view.RtlViewPager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginGuideDefault;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.EventCode;
import com.viewpagerindicator.CirclePageIndicator;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;

import java.util.HashMap;
import java.util.Map;

import app.track.TrackDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.aspect.NeedPermissionsAspect;

public class GuideScreen
        extends BaseScreen {

    private View rootView;
    private RtlViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private TextView skipButton;
    private TextView nextButton;
    private TextView notifyNextButton;
    /**
     * Per-page resources indexed by pager position; getCount uses images.length, so titles and
     * descriptions must be at least as long as images.
     */
    private int[] images;
    private int[] titles;
    private int[][] descriptions;
    private PagerAdapter adapter;
    /**
     * Page index last reported by onPageSelected, which onNextClick uses to choose between
     * advancing and the last-page flow; it stays 0 until the first page change.
     */
    private int position;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Index of the page on screen; onPageSelected reads it before updating it, so the event
     * describes the page just left.
     */
    private int imagePosition;
    /**
     * Filled from the PageUri context in initView, and left empty otherwise.
     */
    private String trackPageId = "";
    private String trackPageType = "";

    /**
     * Extra values merged into the exposure payload by EventParams.mergeAndCollectRefs in both
     * exposure paths.
     */
    private final Map<String, Object> trackParams = new HashMap<>();

    public GuideScreen(Context context) {
        super(context);
    }

    /**
     * Inflates one row per string resource in des and appends it to parent, so an empty array adds
     * nothing; inflating with attachToRoot false and then calling addView keeps each row's layout
     * params resolved against parent.
     */
    private void addDescriptions
            (LinearLayout parent, int[] des, int position) {
        for (int i = 0; i < des.length; i++) {
            View child = LayoutInflater.from(context).inflate(R.layout.guide_description_item,
                    parent, false);
            TextView textView = child.findViewById(R.id.tv_description);
            textView.setText(des[i]);
            parent.addView(child);
        }
    }

    /**
     * Must run after the view lookups in initView, because it dereferences viewPager and all three
     * buttons.
     */
    private void setupListeners() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Changes the Next label and shows the notify button only on the final page.
                if (isLastPage()) {
                    nextButton.setText(R.string.guide_notify_me);
                    notifyNextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setText(R.string.guide_next);
                    notifyNextButton.setVisibility(View.GONE);
                }

                // Closes the timing of the page being left: for example, a start of 10000 ms and a
                // current time of 13500 ms give an image_view_time of 3500, sent with
                // image_position imagePosition + 1 before imagePosition moves on.
                viewEndTime = System.currentTimeMillis();
                viewDuration = viewEndTime - viewStartTime;

                JSONObject data = new JSONObject();
                try {
                    data.put("image_position", imagePosition + 1);
                    data.put("image_view_time", viewDuration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                trackClick("app_guide_image_change", "app_guide-image_change-default-001",
                        "guide-image_change-001", data);

                /**
                 * 重置参数
                 */
                viewDuration = 0;
                // Restarts the clock so the new page's view time is counted from when it was
                // selected.
                viewStartTime = System.currentTimeMillis();

                // Both indices take the new page; onNextClick reads position, so swiping and
                // tapping Next stay in step.
                GuideScreen.this.position = position;
                imagePosition = position;

                // Exposure for the newly selected page; adding 1 makes the ids one-based, so index
                // 0 is passed as 1.
                if (context instanceof PageUri) {
                    final String typeId = String.format("app_guide-image-default-%s",
                            EventParams.formatThreeDigits(position + 1));
                    final String eventId = String.format("guide-image-%s",
                            EventParams.formatThreeDigits(position + 1));
                    JSONObject refs = new JSONObject();
                    try {
                        refs.put(TrackingKeys.eventName, "app_guide_image");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Both keys point to the same refs object: the bare event id, and typeId
                    // joined to the event id by TrackingKeys.newTrackTag.
                    Map refsMap = new HashMap<>();
                    refsMap.put(eventId, refs);
                    refsMap.put(typeId + TrackingKeys.newTrackTag + eventId, refs);

                    Map additionalRefsMap = EventParams.mergeAndCollectRefs(
                            trackParams, refsMap);

                    JSONObject params = EventParams.buildEventPayloadWithUtil(
                            additionalRefsMap, "");

                    TrackDispatcher.trackExposure(
                            new TrackExposureBean((PageUri) context, params));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);
        // Next and Skip track the tap before acting, while the notify button finishes the guide
        // without tracking.
        nextButton.setOnClickListener(this::onNextClick);
        notifyNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseScreen.Callback2 callback2 = finishCallback;
                if (callback2 != null) callback2.onFinished();
            }
        });
        skipButton.setOnClickListener(this::onSkipClick);
    }

    /**
     * Dialog handler: opens the system notification settings with the push-switch request code
     * only when context is an Activity, and finishes the guide in either case.
     */
    private void openNotificationSettings(View view) {
        if (context instanceof Activity) {
            Util.openNotificationSettings((Activity) context,
                    EventCode.SETTINGS_PUSH_SWITCH.getRequestCode());
        }
        BaseScreen.Callback2 callback2 = finishCallback;
        if (callback2 != null) callback2.onFinished();
    }

    /**
     * Tracks the tap, then acts on the stored position: with three images, indices 0 and 1 move
     * forward one page and index 2 runs the last-page flow; any other value does nothing.
     */
    private void onNextClick(View view) {
        viewEndTime = System.currentTimeMillis();
        viewDuration = viewEndTime - viewStartTime;

        JSONObject data = new JSONObject();
        try {
            // Unlike onPageSelected, this reports the pager's current item rather than
            // imagePosition.
            data.put("image_position", viewPager.getCurrentItem() + 1);
            data.put("image_view_time", viewDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackClick("app_guide_next", "app_guide-next-default-001",
                "guide-next_btn-001", data);

        // Only the duration is reset; viewStartTime keeps running until onPageSelected restarts it
        // when the page actually changes.
        viewDuration = 0;

        final int position = this.position;
        if (position < adapter.getCount() - 1) {
            viewPager.setCurrentItem(position + 1);
        } else if (position == adapter.getCount() - 1) {
            if (Util.isNotificationEnabled()) {
                BaseScreen.Callback2 callback2 = finishCallback;
                if (callback2 != null) callback2.onFinished();
            } else {
                // From API 33, posting notifications needs the POST_NOTIFICATIONS runtime
                // permission, so that route is taken; older versions get a dialog whose two
                // listeners either finish the guide or open settings and then finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    pushOpen();
                }else{
                    TwoButtonAlertDialog.show(
                            context.getString(R.string.not_now),
                            context.getString(R.string.action_settings),
                            context, context.getString(R.string.notification_setting_message),
                            null,
                            new CallbackClickListener(this),
                            this::openNotificationSettings
                    );
                }

            }
        }
    }

    /**
     * Finishes the guide from any page after tracking the skip along with the current page's view
     * time.
     */
    private void onSkipClick(View view) {
        viewEndTime = System.currentTimeMillis();
        viewDuration = viewEndTime - viewStartTime;

        JSONObject data = new JSONObject();
        try {
            data.put("image_position", viewPager.getCurrentItem() + 1);
            data.put("image_view_time", viewDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackClick("app_guide_skip", "app_guide-next-skip-001",
                "guide-skip_btn-001", data);

        viewDuration = 0;

        BaseScreen.Callback2 callback2 = finishCallback;
        if (callback2 != null) callback2.onFinished();
    }

    /**
     * Posted from initView to run about 1000 ms after setup.
     */
    private void enableSkip() {
        skipButton.setClickable(true);
    }

    // Body of pushOpen, run through PushOpenClosure
    static final void handlePushOpen(GuideScreen screen, JoinPoint joinPoint) {
    }

    /**
     * Click events are dropped without notice when the context does not implement PageUri.
     */
    private void trackClick(String eventName, String typeId, String eventId, JSONObject map) {
        if (context instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean(
                    (PageUri) context, eventName, typeId, eventId, map));
        }
    }

    // Passes the join point to NeedPermissionsAspect before the body runs
    @NeedPermissions(Manifest.permission.POST_NOTIFICATIONS)
    private void pushOpen() {
        // The state array holds this screen and then the join point, in the order
        // PushOpenClosure.run casts them; anything thrown, checked or not, is rethrown unchanged
        // through sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(pushOpenStaticPart, this, this);
            NeedPermissionsAspect aspect = NeedPermissionsAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new PushOpenClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static description of the pushOpen execution, set once in the static initializer so it
     * exists before any instance calls pushOpen.
     */
    private static JoinPoint.StaticPart pushOpenStaticPart;


    static {
        initJoinPoints();
    }

    /**
     * Describes pushOpen as a method-execution join point of GuideScreen that takes no parameters
     * and returns void.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GuideScreen.java",
                GuideScreen.class);
        pushOpenStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "pushOpen", "com.sytavel.obmeza.ui.login.view.GuideScreen", "",
                        "", "", "void"),
                316);
    }

    /**
     * Needs the adapter already set on viewPager, so initView calls it after setAdapter; the dots
     * have a radius of 3.5 design dp, are light grey for the other pages and dark grey for the
     * current one, and have a fully transparent stroke.
     */
    public void configureIndicator() {
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setBackgroundColor(Color.TRANSPARENT);
        pageIndicator.setRadius(ViewUtils.designDpToPx(3.5f));
        pageIndicator.setPageColor(0xffc4c4c4);
        pageIndicator.setFillColor(0xff444444);
        pageIndicator.setStrokeColor(0);
    }

    /**
     * Builds the same exposure payload as onPageSelected, but for the pager's current item; it
     * reads viewPager, so initView must have run first.
     */
    @Override
    public void trackExposure() {
        if (context instanceof PageUri) {

            final String typeId = String.format("app_guide-image-default-%s",
                    EventParams.formatThreeDigits(viewPager.getCurrentItem() + 1));
            final String eventId = String.format("guide-image-%s",
                    EventParams.formatThreeDigits(viewPager.getCurrentItem() + 1));

            JSONObject refs = new JSONObject();
            try {
                refs.put(TrackingKeys.eventName, "app_guide_image");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map refsMap = new HashMap<>();
            refsMap.put(eventId, refs);
            refsMap.put(typeId + TrackingKeys.newTrackTag + eventId, refs);

            Map additionalRefsMap = EventParams.mergeAndCollectRefs(
                    trackParams, refsMap);

            JSONObject params = EventParams.buildEventPayloadWithUtil(
                    additionalRefsMap, "");

            TrackDispatcher.trackExposure(
                    new TrackExposureBean((PageUri) context, params));
        }
    }

    @Override
    public View createView() {
        // Inflates against a throwaway FrameLayout without attaching, so the root's layout params
        // resolve as FrameLayout params; this must run before initView, which looks up children of
        // rootView.
        rootView = LayoutInflater.from(context).inflate
                (R.layout.guide_activity_layout_for_others, new FrameLayout(context), false);
        return rootView;
    }

    @Override
    public void initView() {

        if (context instanceof PageUri) {
            trackPageId = ((PageUri) context).getPageId();
            trackPageType = ((PageUri) context).getPageType();
        }


        viewPager = (RtlViewPager) rootView.findViewById(R.id.viewpager);

        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pageindicator);
        skipButton = (TextView) rootView.findViewById(R.id.tv_skip);
        // Capitalizes the skip label only when the layout has given it text.
        if (!TextUtils.isEmpty(skipButton.getText())) {
            skipButton.setText(Util.capitalizeWords(skipButton.getText().toString()));
        }
        nextButton = (TextView) rootView.findViewById(R.id.tv_next);
        notifyNextButton = (TextView) rootView.findViewById(R.id.notify_next);
        skipButton.setClickable(false);
        //延迟
        skipButton.postDelayed(this::enableSkip, 1000);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setupListeners();

        // Page content comes from static arrays in LoginGuideDefault, and images sets the page
        // count.
        images = LoginGuideDefault.newImg;
        titles = LoginGuideDefault.newGuideTitle;
        descriptions = LoginGuideDefault.decriptions;
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page is keyed by its own root view, which instantiateItem returns.
                return view == o;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager discard and rebuild every page whenever the
                // adapter reports a change.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View child = LayoutInflater.from(context).inflate(R.layout.guide_viewpager_item,
                        container, false);
                ImageView image = child.findViewById(R.id.iv_icon);
                TextView title = child.findViewById(R.id.tv_title);
                LinearLayout des = child.findViewById(R.id.ll_description_container);

                // Guards only the images index; titles and descriptions use the same position.
                if (position < images.length) {
                    image.setImageResource(images[position]);

                    title.setText(titles[position]);

                    addDescriptions(des, descriptions[position], position);
                }

                // The page is added to the container here, as PagerAdapter requires, and
                // destroyItem removes it again.
                container.addView(child);
                return child;
            }
        };
        viewPager.setAdapter(adapter);
        configureIndicator();
    }

    @Override
    public boolean isLastPage() {
        // The null checks make this return false when called before initView; otherwise it is true
        // only on the adapter's final index, for example index 2 of 3 pages.
        return viewPager != null && adapter != null && viewPager.getCurrentItem() ==
                adapter.getCount() - 1;
    }

    /**
     * Rethrows any Throwable without wrapping it: the cast to the type parameter is erased at
     * runtime, and the RuntimeException return type only lets callers write throw
     * sneakyThrow(...), since it never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
