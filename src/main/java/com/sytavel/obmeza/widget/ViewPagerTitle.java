/*
 * Shows a row of tab titles above a ViewPager, with optional dividers and an underline that
 * follows page scrolling. Titles come from a styled text array in XML or from setData, and
 * initView rebuilds every child view from them; a_holder keeps the container and TextView for each
 * title by index. A tap selects a title, moves the pager and notifies an optional listener. Pager
 * callbacks move the underline through changeLineViewPostion and update the selection through
 * changeChoosedItem. Both paths share the pos field, which lets the tap handler ignore taps on the
 * tab already selected.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerTitle extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * This constructor skips init, so no titles or child views exist until setData is called;
     * bottomLine and a_holder stay null until then.
     */
    public ViewPagerTitle(Context context) {
        super(context);
    }

    public ViewPagerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewPagerTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private ClickVpTitleListener clickVpTitleListener;
    private ViewPager mViewPager;
    /**
     * Matches a_title index for index: entry i holds the views for title i. initView rebuilds this
     * list from a_title so the two stay the same length.
     */
    private List<ViewHolder> a_holder;
    private View bottomLine;
    private int textColorRes;

    private List<String> a_title = new ArrayList<>();

    private boolean isDividerShow = true;
    private boolean isBottomLineShow = false;
    private boolean isAdaptTextLength = false;

    /**
     * Pixel offset from the previous scroll frame; comparing the new offset with it picks which
     * interpolation block runs below.
     */
    int lastOffsetPer = 0;
    /**
     * Start margin of the underline, kept between frames; when no branch assigns it, such as
     * mid-scroll in adaptive mode on the last tab, the previous value is applied again.
     */
    int left = 0;
    private boolean isInit = false;

    /**
     * Tabs share the width equally, so tab i spans i*eachWidth to (i+1)*eachWidth. In fixed mode
     * the underline is one tab wide and slides by eachWidth*positionOffset: with width 900, 3
     * titles, position 1 and offset 0.5, left is 300+150=450.
     */
    private void changeLineViewPostion(int position, float positionOffset, int positionOffsetPixels) {
        if (a_title.size() == 0) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) bottomLine.getLayoutParams();
        int eachWidth = this.getWidth() / a_title.size();

        if (isAdaptTextLength) {
            // At offset 0 the adaptive width is left alone here. The block below handles resting
            // frames.
            if (positionOffset != 0) {
                // In both blocks, both arms of the width ternary reduce to curTextWidth +
                // (nextTextWidth - curTextWidth) * positionOffset. For example, text widths 100
                // and 160 at offset 0.25 give 115. Left works out to the centre of the sliding
                // slot, (position+positionOffset)*eachWidth + eachWidth/2, minus half that width,
                // apart from the integer halving of the difference.
                if (lastOffsetPer >= positionOffsetPixels) {
                    // The last tab has no next title, so the width and left from earlier frames
                    // stay as they were.
                    if (position + 1 <= a_title.size() - 1) {
                        int curTextWidth = (int) a_holder.get(position).tv.getPaint().measureText(a_title.get(position));
                        int nextTextWidth = (int) a_holder.get(position + 1).tv.getPaint().measureText(a_title.get(position + 1));
                        int differenceValue = nextTextWidth - curTextWidth;
                        //宽度改变逻辑
                        layoutParams.width = (int) ((differenceValue > 0) ? (nextTextWidth - (differenceValue * (1 - positionOffset))) : (nextTextWidth + ((curTextWidth - nextTextWidth) * (1 - positionOffset))));
                        //边距改变逻辑
                        left = (int) ((differenceValue > 0) ?
                                ((eachWidth - a_holder.get(position + 1).tv.getPaint().measureText(a_title.get(position + 1))) / 2 +
                                        (position * eachWidth) +
                                        (eachWidth * positionOffset) +
                                        ((differenceValue) / 2 * (1 - positionOffset))) :
                                ((eachWidth - a_holder.get(position + 1).tv.getPaint().measureText(a_title.get(position + 1))) / 2 +
                                        (position * eachWidth) +
                                        (eachWidth * positionOffset) -
                                        ((curTextWidth - nextTextWidth) / 2 * (1 - positionOffset))));
                    }
                } else if (lastOffsetPer < positionOffsetPixels) {
                    if (position + 1 <= a_title.size() - 1) {
                        int curTextWidth = (int) a_holder.get(position).tv.getPaint().measureText(a_title.get(position));
                        int nextTextWidth = (int) a_holder.get(position + 1).tv.getPaint().measureText(a_title.get(position + 1));
                        int differenceValue = curTextWidth - nextTextWidth;
                        //宽度改变逻辑
                        layoutParams.width = (int) ((differenceValue > 0) ?
                                (curTextWidth - (differenceValue * positionOffset)) :
                                (curTextWidth + ((nextTextWidth - curTextWidth) * positionOffset)));
                        //边距改变逻辑
                        left = (int) ((differenceValue > 0) ?
                                ((eachWidth - a_holder.get(position).tv.getPaint().measureText(a_title.get(position))) / 2 +
                                        (position * eachWidth) +
                                        (eachWidth * positionOffset) +
                                        ((differenceValue) / 2) * (positionOffset)) :
                                ((eachWidth - a_holder.get(position).tv.getPaint().measureText(a_title.get(position))) / 2 +
                                        (position * eachWidth) +
                                        (eachWidth * positionOffset) -
                                        ((nextTextWidth - curTextWidth) / 2 * (positionOffset))));
                    }
                }
            }
            // Recorded even at offset 0, so the next drag is compared against the resting frame.
            lastOffsetPer = positionOffsetPixels;
        } else {
            layoutParams.width = eachWidth;
            left = (int) (position * eachWidth + eachWidth * positionOffset);
        }

        // Every resting frame snaps the underline under the tab.
        if (positionOffset == 0) {
            if (isAdaptTextLength) {
                layoutParams.width = (int) a_holder.get(position).tv.getPaint().measureText(a_title.get(position));
                left = (int) ((eachWidth - a_holder.get(position).tv.getPaint().measureText(a_title.get(position))) / 2 +
                        (position * eachWidth) +
                        (eachWidth * positionOffset));
            } else {
                layoutParams.width = eachWidth;
                left = (int) (position * eachWidth + eachWidth * positionOffset);
            }

            isInit = true;
        }
        // Only the start margin moves the underline sideways; its vertical place comes from the
        // ALIGN_PARENT_BOTTOM rule set in initView.
        layoutParams.setMarginStart(left);

        bottomLine.setLayoutParams(layoutParams);
    }

    /**
     * Read on every scroll frame, so the change applies from the next frame without a rebuild.
     */
    public void setAdaptTextLength(boolean adaptTextLength) {
        isAdaptTextLength = adaptTextLength;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        changeLineViewPostion(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        changeChoosedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface ClickVpTitleListener {
        void click(int position);
    }

    public void setClickVpTitleListener(ClickVpTitleListener callback2) {
        clickVpTitleListener = callback2;
    }

    /**
     * The tag set in initView holds each container's index. When Util.isDebouncedShort(300)
     * returns true, the tap is dropped.
     */
    private OnClickListener onClickLs = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.isDebouncedShort(300)) return;

            int curPos = (int) v.getTag();
            if (curPos == pos) {
                return;
            }
            // Selection is updated before setCurrentItem. The resulting onPageSelected repeats
            // changeChoosedItem with the same index, which only sets the selected flags again.
            changeChoosedItem(curPos);
            if (mViewPager != null) {
                mViewPager.setCurrentItem(curPos, true);
            }
            if (clickVpTitleListener != null) {
                clickVpTitleListener.click(curPos);
            }
        }
    };

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index within R.styleable.ViewPagerTitle: 0 bottom-line
        // background, 1 dividers, 2 text colour resource, 3 title array.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTitle);
        textColorRes = styledAttributes.getResourceId(2, -1);//2
        CharSequence[] titleArr = styledAttributes.getTextArray(3);//3
        if (titleArr != null) {
            for (CharSequence item : titleArr) {
                a_title.add(item.toString());
            }
        }
        isDividerShow = styledAttributes.getBoolean(1, true);//1
        isBottomLineShow = styledAttributes.getBoolean(0, false);//0
        // recycle must come after the last read from styledAttributes.
        styledAttributes.recycle();

        // With no titles in XML no views are built here; setData builds them later.
        if (a_title.size() > 0) {
            initView();
        }
    }

    private void initView() {
        // Everything is rebuilt from scratch, so setData can be called again; old tabs, dividers
        // and underline are all removed.
        removeAllViews();
        LinearLayout lls = new LinearLayout(getContext());
        LayoutParams layoutParam1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(lls, layoutParam1);
        lls.setWeightSum(a_title.size());
        lls.setGravity(Gravity.CENTER_VERTICAL);

        a_holder = new ArrayList<>();
        int size = a_title.size();
        for (int i = 0; i < size; i++) {
            ViewHolder holder = new ViewHolder();
            View viewTmp = LayoutInflater.from(getContext()).inflate(R.layout.ir_viewpager_title4, lls, false);
            holder.container = (LinearLayout) viewTmp;
            holder.tv = viewTmp.findViewById(R.id.tv_title);
            holder.container.setOnClickListener(onClickLs);

            holder.tv.setText(a_title.get(i));
            // For example, the second of three titles "Home" gets "Home tab 2 of 3".
            holder.container.setContentDescription(a_title.get(i) + " tab " + (i + 1) + " of " + a_title.size());

            viewTmp.setTag(i);
            a_holder.add(holder);
            lls.addView(viewTmp);

            //分割线
            if (isDividerShow && i < size - 1) {
                View line = new View(getContext());
                LinearLayout.LayoutParams layoutParam3 = new LinearLayout.LayoutParams(ViewUtils.designDpToPx(1), LayoutParams.MATCH_PARENT);
                layoutParam3.setMargins(0, ViewUtils.designDpToPx(18), 0, ViewUtils.designDpToPx(18));
                line.setBackgroundColor(0xfff1f3f2);
                lls.addView(line, layoutParam3);
            }
        }

        //下划线布局参数
        bottomLine = new View(getContext());
        // Width starts at 0 until a scroll frame sets it. The background view below receives this
        // same LayoutParams instance, so moving the underline changes its params too; onLayout
        // therefore lays the background across the full width by hand.
        LayoutParams layoutParam = new LayoutParams(0, ViewUtils.designDpToPx(2));
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        //bottomLine的背景
        if (isBottomLineShow) {
            View bg = new View(getContext());
            bg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_3));
            // This tag is how getBgLine finds the background among the children.
            bg.setTag(R.id.view_pager_title_bg, true);
            addView(bg, layoutParam);
        }
        bottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        addView(bottomLine, layoutParam);

        // 选中当前项
        changeChoosedItem(pos);
    }

    int pos = 0;

    /**
     * Marks exactly one tab as selected, and -1 maps to 0. An index past the last title leaves
     * every tab unselected. a_holder is read only when titles exist.
     */
    public void changeChoosedItem(int position) {
        pos = position;
        if (position == -1) pos = 0;
        for (int i = 0; i < a_title.size(); i++) {
            if (i == pos) {
                a_holder.get(i).tv.setSelected(true);
                a_holder.get(i).container.setSelected(true);
            } else {
                a_holder.get(i).tv.setSelected(false);
                a_holder.get(i).container.setSelected(false);
            }
        }
    }

    /**
     * Linear scan for the child tagged in initView; returns null when the background line was
     * turned off.
     */
    private View getBgLine() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                Object tag = childAt.getTag(R.id.view_pager_title_bg);
                if (tag != null && tag instanceof Boolean) {
                    return childAt;
                }
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View bgLine = getBgLine();
        if (bgLine != null) {
            // Coordinates are relative to this view: a strip 2 design-dp high along the full
            // bottom edge, overriding the shared LayoutParams.
            bgLine.layout(0, b - t - ViewUtils.designDpToPx(2), r - l, b - t);
        }
        // While the underline still has no width because no scroll frame has run yet, each layout
        // applies the selection again and requests a redraw.
        if (bottomLine != null && bottomLine.getWidth() <= 0) {
            changeChoosedItem(pos);
            this.invalidate();
        }
    }

    /**
     * pos is kept across the rebuild.
     */
    public void setData(List<String> data) {
        a_title.clear();
        a_title.addAll(data);
        initView();
    }

    /**
     * Passing the pager that is already set does nothing. A pager with no adapter is rejected with
     * IllegalStateException.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Read only by initView, so the change takes effect on the next setData.
     */
    public void setIsDividerShow(boolean result) {
        isDividerShow = result;
    }

    private class ViewHolder {
        private LinearLayout container;
        private TextView tv;
    }
}
