/*
 * Places a clickable overlay and an optional price tag over each zone of a HotArea. Both are
 * positioned by multiplying the zone's fractional coordinates by the padded content size.
 * applyHotAreas stores the data and style, then runs layoutTags either at once or after a post, so
 * the view's width and height are read once it has been measured. Overlays are added once per
 * index and tracked in rippleTags. Tag TextViews are rebuilt on every pass and tracked in
 * tagViews. Taps reach OnZoneClickListener either through an overlay's click listener or through
 * onTouchEvent, which maps a short tap to a zone index with findTagAt.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.AreaX;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.TagInfo;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HotZoneFrameLayout extends FrameLayout{

    /**
     * Zone data set by applyHotAreas and cleared by resetState; layoutTags and findTagAt walk its
     * area list by index.
     */
    private HotArea hotArea;
    private OnZoneClickListener actionListener;
    /**
     * Price tags currently added as children; layoutTags removes and clears them before
     * rebuilding, and the scale methods iterate them in order.
     */
    private List<TextView> tagViews = new ArrayList<>();
    /**
     * View tags of the form "ripple_<index>" for overlays already added, so later layoutTags
     * passes keep existing overlays instead of adding duplicates.
     */
    private List<String> rippleTags = new ArrayList<>();
    /**
     * True until scaleTagsBig has run once; it lets the first loop iteration of the first call
     * pass a tag that is already visible.
     */
    private boolean firstScale = true;
    /**
     * A value of 2 selects the pill style with an arrow icon and the pulse animation; any other
     * value selects the compact style.
     */
    private int tagStyle;
    /**
     * Set by onAttachedToWindow after it pulses the tags; while false, layoutTags pulses each new
     * style-2 tag itself.
     */
    private boolean animated;


    public HotZoneFrameLayout(@NonNull Context context) {
        super(context);
        tagStyle = 2;
        animated = false;
        resetState();
    }

    public HotZoneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tagStyle = 2;
        animated = false;
        resetState();
    }

    public HotZoneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagStyle = 2;
        animated = false;
        resetState();
    }

    /**
     * Adds a transparent FrameLayout sized and offset by the zone's fractions of the padded
     * content area, with a themed foreground for touch feedback. For example, content of 1000x500
     * and a zone of left 0.1, top 0.2, width 0.3, height 0.4 gives margins 100 and 100 and a size
     * of 300x200.
     */
    private void addRippleView(AreaX area, int tag) {
        int width = getWidth();
        int height = getHeight();
        int realW = width - getPaddingStart() - getPaddingEnd();
        int realH = height - getPaddingTop() - getPaddingBottom();

        long left = Math.round(realW * area.getLeft());
        long top = Math.round(realH * area.getTop());
        long w = Math.round(realW * area.getWidth());
        long h = Math.round(realH * area.getHeight());

        FrameLayout ripple = new FrameLayout(getContext());
        MarginLayoutParams layoutParams = new LayoutParams((int) w, (int) h);
        layoutParams.setMargins((int) left, (int) top, 0, 0);
        ripple.setLayoutParams(layoutParams);

        int[] attributes = new int[] {
                android.R.attr.selectableItemBackground
        };
        TypedValue typedValue = new TypedValue();
        // The theme attribute is first resolved to a resource id, and the drawable is then read
        // from a styled-attribute lookup on that id.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attributes);
        Drawable forcegroundDrawable = ta.getDrawable(0);
        ripple.setForeground(forcegroundDrawable);
        ripple.setTag("ripple_" + tag);
        // Recording the tag here is what makes later layoutTags passes skip this index.
        rippleTags.add("ripple_" + tag);
        addView(ripple);

        ripple.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    // The listener receives the zone's position in the area list, the same index
                    // that findTagAt returns.
                    actionListener.onZoneClick(tag);
                }
            }
        });

    }


    /**
     * Reads the current width and height, which are zero before the first layout; this is why
     * applyHotAreas posts by default. Zones lacking tag info or an area get only an overlay. Every
     * other zone also gets a styled TextView, placed at the zone origin plus the tag's fraction of
     * the zone size.
     */
    private void layoutTags() {
        if (tagViews.size() > 0) {
            for (int i = 0; i < tagViews.size(); i++) {
                removeView(tagViews.get(i));
            }
            tagViews.clear();
        }
        int width = getWidth();
        int height = getHeight();

        Log.d("leftMargin", "  width a: " + width + "   height:" + height);

        if (hotArea != null && hotArea.getArea_list() != null) {
            for (int i = 0; i < hotArea.getArea_list().size(); i++) {
                Area area = hotArea.getArea_list().get(i);
                AreaX zoneArea = area.getArea();
                TagInfo tagInfo = area.getTag_info();

                if(!rippleTags.contains("ripple_" + i))
                    addRippleView(zoneArea, i);

                if (tagInfo != null && zoneArea != null && tagInfo.getArea() != null) {

                    TextView textView = new TextView(getContext());
                    String textStr = Util.formatCurrencyDefault("$" + tagInfo.getPrice());
                    textView.setMaxLines(1);
                    textView.setText(textStr);
                    textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    // edgeOffset is extra width added to the measured text width in the overflow
                    // check below; style 2 sets it to a raw 48, not converted through
                    // designDpToPx.
                    int edgeOffset = ViewUtils.designDpToPx(20);
                    if (tagStyle == 2) {
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setPaddingRelative(ViewUtils.designDpToPx(12), ViewUtils.designDpToPx(7), ViewUtils.designDpToPx(12), ViewUtils.designDpToPx(7));
                        textView.setTextSize(10);
                        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.poppins__medium));
                        textView.setBackgroundResource(R.drawable.bg_hottag_black_radius_18);
                        // The arrow drawable goes on the end side, and its image is chosen by
                        // layout direction.
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, Util.isRtl() ? R.drawable.get_look_left_arror : R.drawable.get_look_right_arror, 0);
                        textView.setCompoundDrawablePadding(6);
                        edgeOffset = 48;
                    } else {
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setPaddingRelative(ViewUtils.designDpToPx(5), ViewUtils.designDpToPx(3), ViewUtils.designDpToPx(5), ViewUtils.designDpToPx(3));
                        textView.setTextSize(14);
                        edgeOffset = ViewUtils.designDpToPx(20);
                        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.poppins__semi_bold));
                        textView.setBackgroundResource(R.drawable.bg_hottag_black_radius_4);
                    }

                    LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    int realW = width - getPaddingStart() - getPaddingEnd();
                    int realH = height - getPaddingTop() - getPaddingBottom();

                    long left = Math.round(realW * area.getArea().getLeft());
                    long top = Math.round(realH * area.getArea().getTop());
                    long w = Math.round(realW * area.getArea().getWidth());
                    long h = Math.round(realH * area.getArea().getHeight());

                    // Example: a zone with left 100 and width 300, and a tag with left fraction
                    // 0.5, gives a leftMargin of 100 + 150 = 250.
                    long leftMargin = left + Math.round(w * tagInfo.getArea().getLeft());
                    long topMargin = top + Math.round(h * tagInfo.getArea().getTop());

                    // shift the tag back by the overflow when it would run past the content width
                    long tagRight = (long) (edgeOffset + leftMargin + ViewUtils.measureTextViewWidth(textView));
                    // Example: with realW 1000, leftMargin 900, a text width of 120 and edgeOffset
                    // 48, tagRight is 1068; the 68 overflow moves the margin to 832. In RTL, the
                    // same distance is applied as an end margin with END gravity, which mirrors
                    // the tag.
                    if (Util.isRtl()) {
                        layoutParams.gravity = Gravity.END;
                        if (tagRight > realW) {
                            layoutParams.setMarginEnd((int) (leftMargin - (tagRight - realW)));
                        } else {
                            layoutParams.setMarginEnd((int) leftMargin);
                        }
                    } else {
                        layoutParams.gravity = Gravity.START;
                        if (tagRight > realW) {
                            layoutParams.setMarginStart((int) (leftMargin - (tagRight - realW)));
                        } else {
                            layoutParams.setMarginStart((int) leftMargin);
                        }
                    }


                    // The top margin is used as computed, with no clamp against the content
                    // height.
                    layoutParams.topMargin = (int) topMargin;

                    tagViews.add(textView);
                    // New style-2 tags pulse only until the first attach has run its own pulse and
                    // set animated.
                    if (!animated && tagStyle == 2) {
                        textView.startAnimation(getBigScaleAnimation());
                    }
                    addView(textView, layoutParams);
                }
            }
        }
    }



    /**
     * Constructors call this; it clears data, the pulse flags and the tag list, but removes no
     * child views.
     */
    private void resetState() {
        if (hotArea != null) {
            hotArea = null;
        }
        firstScale = true;
        animated = false;
        tagViews.clear();
    }


    /**
     * Scales from 1.0 to 1.2 about the view centre after a 500 ms delay, then plays once in
     * reverse, so the tag ends at normal size.
     */
    private Animation getBigScaleAnimation() {
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(700);
        scaleAnimation.setStartOffset(500);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return scaleAnimation;
    }


    /**
     * Converts the touch point to fractions of the padded content size and returns the first zone
     * that contains it, or -1 if none does. A negative left or top counts as 0, so a zone with
     * left -0.1 and width 0.3 spans 0 to 0.3. Example: width 1000 and x 250 give 0.25, which falls
     * inside a zone spanning 0.2 to 0.3.
     */
    public int findTagAt(float x,float y){
        float relativeX = x / (getWidth() - getPaddingStart() - getPaddingEnd());
        float relativeY = y / (getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < hotArea.getArea_list().size(); i++) {
            AreaX zone = hotArea.getArea_list().get(i).getArea();
            if(relativeX >= (zone.getLeft() < 0 ? 0 : zone.getLeft())  && relativeY >= (zone.getTop() < 0 ? 0 : zone.getTop())
                    &&  relativeX < ((zone.getLeft() < 0 ? 0 : zone.getLeft()) + zone.getWidth())
                    &&  relativeY < ((zone.getTop() < 0 ? 0 : zone.getTop()) + zone.getHeight()))
                return i;
        }
        return -1;
    }

    /**
     * Always uses the deferred path, so the layout happens after the current frame's measure.
     */
    public void setHotAreas(HotArea hotArea, int tagStyle) {
        applyHotAreas(hotArea,tagStyle,false);
    }

    public void applyHotAreas(HotArea hotArea, int tagStyle,boolean immediate){
        this.hotArea = hotArea;
        this.tagStyle = tagStyle;
        if(immediate){
            layoutTags();
        }else {
            post(new Runnable() {
                @Override
                public void run() {
                    layoutTags();
                }
            });
        }
    }


    /**
     * Only the first iteration of the first call passes a tag that is already visible. After that,
     * the loop returns at the first visible tag, so only tags hidden earlier by scaleTagsMin, up
     * to that point, are shown again and pulsed.
     */
    public void scaleTagsBig() {
        Log.e("HotZoneFrameLayout", "setTagScaleBig: ");
        if (tagViews != null && tagViews.size() > 0) {
            for (int i = 0; i < tagViews.size(); i++) {
                TextView textView = tagViews.get(i);
                if (textView.getVisibility() == View.VISIBLE && !firstScale) {
                    return;
                }
                firstScale = false;
                textView.setVisibility(View.VISIBLE);
                textView.startAnimation(getBigScaleAnimation());

            }
        }
    }

    /**
     * Shrinks each tag to zero over 300 ms and sets it GONE when the animation ends; the loop
     * stops at the first tag that is already GONE.
     */
    public void scaleTagsMin() {
        Log.e("HotZoneFrameLayout", "setTagScaleMin: ");
        if (tagViews != null && tagViews.size() > 0) {
            for (int i = 0; i < tagViews.size(); i++) {
                TextView textView = tagViews.get(i);
                if (textView.getVisibility() == View.GONE) {
                    return;
                }
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setInterpolator(new LinearInterpolator());
                textView.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }


    /**
     * On the first attach with style-2 tags present, this pulses every tag once and sets animated,
     * so layoutTags stops pulsing new tags.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tagStyle == 2 && !animated && tagViews != null && tagViews.size() > 0) {
            animated = true;
            for (int i = 0; i < tagViews.size(); i++) {

                TextView textView = tagViews.get(i);
                textView.startAnimation(getBigScaleAnimation());
            }

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    float downX = 0f;
    float downY = 0f;
    float upX = 0f;
    float upY = 0f;

    /**
     * Consumes every event that reaches it. An up event within 5 px of the down point on both axes
     * counts as a tap and reports findTagAt for the down point, which may be -1. Up events at or
     * beyond the top or left edge are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downX = event.getX();
            downY =  event.getY();
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            upX =  event.getX();
            upY = event.getY();
            if(upX <= 0 || upY <= 0)
                return true;
            if(Math.abs(downX - upX) < 5 && Math.abs(upY - downY) < 5 && actionListener != null){
                actionListener.onZoneClick(findTagAt(downX,downY));
            }

            return true;
        }
        return true;
    }


    public void setActionListener(OnZoneClickListener actionListener){
        this.actionListener = actionListener;
    }


    /**
     * position is a zone index; when it comes from onTouchEvent it may be -1 for a tap outside
     * every zone.
     */
    public interface OnZoneClickListener{
        void onZoneClick(int position);
    }

}
