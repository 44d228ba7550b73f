/*
 * Draws a column of index letters next to a RecyclerView and keeps the two in step.
 * attachRecyclerView builds the view from caller-supplied boxes and shifts their item positions
 * past any adapter headers. It then adds the view at the end edge of a RelativeLayout and forwards
 * the list's scroll events to it. onMeasure lays each box out as a 20dp row in a vertically
 * centred stack, and onDraw paints the letters and the highlight. Touching a row selects it,
 * scrolls the list and reports the text upward; scrolling the list instead highlights the row
 * holding the first visible item, and the touchActioning flag decides which path owns the selected
 * flags.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.address.fragment.StateOrCountryChooseFragment;
import com.sytavel.obmeza.ui.checkout.dialog.CountryChooseDialog;
import com.sytavel.obmeza.utils.FragmentFinder;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * the a-b-c index, for recycler view, fixed position:right
 */
public class ABCIndex extends View {
    /**
     * Letter rows in display order; onMeasure fills their geometry, and each positionInRV must be
     * ascending for the range checks in recyclerViewOnScrolled to work.
     */
    private final List<Box> dataList = new ArrayList<>();
    /**
     * Header boxes whose ranges decide which text is reported while scrolling; indexed in parallel
     * with dataList.
     */
    private final List<Box> dataListForItemDecoration = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width fractions used to split the view: the letter column spans the share right of 91/119 in
     * LTR, and the bubble sits within the left 49/119.
     */
    private final float WIDTH_RATIO_LEFT = 49.0f / 119f, WIDTH_RATIO_RIGHT = 91.0f / 119f;
    private final float DEG = 47.0f;
    private final int textColorNormal, textColorSelected;
    private final Vibrator vibrator;
    private final Path path = new Path();
    /**
     * Read once from the default locale, so a locale change needs a new view to mirror the layout.
     */
    private final boolean rtl;
    /**
     * touchActioning is true from a consuming ACTION_DOWN until UP or CANCEL; atTop is true while
     * item 0 is fully visible, and it hides the highlight when no finger is down.
     */
    private boolean touchActioning = false, atTop = true;

    private OnItemSelectedListener onItemSelectedListener;

    /**
     * All three constructors set the same final fields, so a change to one must be made in each.
     */
    public ABCIndex(Context context) {
        super(context);
        textColorNormal = ContextCompat.getColor(context, R.color.pat_c3);
        textColorSelected = Color.WHITE;
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        initPaint();
    }

    public ABCIndex(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textColorNormal = ContextCompat.getColor(context, R.color.pat_c3);
        textColorSelected = Color.WHITE;
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        initPaint();
    }

    public ABCIndex(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColorNormal = ContextCompat.getColor(context, R.color.pat_c3);
        textColorSelected = Color.WHITE;
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        initPaint();
    }

    /**
     * Baseline that centres text vertically on centerY; ascent is negative, so with ascent -20 and
     * descent 5 the result is centerY + 12.5 - 5 = centerY + 7.5.
     */
    private float getBaseLine(float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY + (fm.descent - fm.ascent) / 2 - fm.descent;
    }

    /**
     * Returns the midpoint of the two points' y when h is true, else of their x.
     */
    private float getCenterY(Point left, Point right, boolean h) {
        return h ? (left.y + right.y) / 2f : (left.x + right.x) / 2f;
    }

    /**
     * Hit test for ACTION_DOWN: x must fall inside the box inclusively, and y in the half-open
     * range from top to bottom so adjacent rows never both match.
     */
    private boolean in(float x, float y, Box box) {
        return x >= box.leftTop.x && x <= box.rightTop.x
                && y >= box.leftTop.y && y < box.leftBottom.y;
    }

    /**
     * Checks y only, so a finger dragged sideways off the strip keeps selecting rows.
     */
    private boolean inVertical(float x, float y, Box box) {
        return y >= box.leftTop.y && y < box.leftBottom.y;
    }

    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Selects the first row whose band holds y and clears every other row; the vibration, the
     * listener call and the redraw happen only when that row changes.
     */
    private void move(float x, float y) {
        boolean selected = false;
        final int size = dataList.size();
        Box box;
        for (int i = 0; i < size; i++) {
            box = dataList.get(i);
            if (!selected && onItemSelectedListener != null && inVertical(x, y, box)) {
                // The row under the finger is already selected, so the method returns without a
                // callback or redraw; rows after it keep their current flags.
                if (box.selected) return;
                else {
                    try {
                        // The vibration is best effort: any exception is printed and selection
                        // goes on.
                        vibrator.vibrate(2L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selected = true;
                    box.selected = true;
                    onItemSelectedListener.onItemSelected(box, i);
                }
            } else box.selected = false;
        }
        if (selected) invalidate();
    }

    /**
     * A second call on a layout that already holds an ABCIndex returns at once, so the list gets
     * neither a second strip nor a second scroll listener.
     */
    public static <T> void attachRecyclerView(@NonNull RecyclerView recyclerView,
                                              @NonNull RelativeLayout layout,
                                              @NonNull ArrayList<Box> dataSource,
                                              @NonNull ArrayList<Box> dataSourceForItemDecoration,
                                              @NonNull Map<Integer, String> indexMap,
                                              @NonNull LanguageUtils.IndexResult indexResult) {
        final int cnt = layout.getChildCount();
        // layout has already attached
        for (int i = 0; i < cnt; i++) {
            if (layout.getChildAt(i) instanceof ABCIndex) return;
        }
        // Adapter header rows sit before the data, so every box position is shifted by their
        // count; with 2 headers a box at 0 moves to 2.
        int offset = 0;
        if (recyclerView.getAdapter() instanceof ListAdapter) {
            offset = ((ListAdapter) recyclerView.getAdapter()).getHeadersCount();
        }
        ABCIndex abcIndex = new ABCIndex(recyclerView.getContext());
        abcIndex.dataList.clear();
        abcIndex.dataList.addAll(dataSource);
        abcIndex.dataListForItemDecoration.clear();
        abcIndex.dataListForItemDecoration.addAll(dataSourceForItemDecoration);
        int pos;
        // The boxes are the caller's own objects, so this shift also changes the boxes in
        // dataSource; dataListForItemDecoration boxes are not shifted by this loop.
        for (Box box : abcIndex.dataList) {
            if (box == null) continue;
            pos = box.positionInRV;
            pos += offset;
            box.positionInRV = pos;
        }
        // Runs when a touch selects a new row; it scrolls the list and passes the text on, using
        // the row's index in dataList as the position.
        abcIndex.onItemSelectedListener = (selectedBox, newSelectedPosition) -> {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) return;
            // The negative offset puts the target item's top one interval_horizontal dimension
            // (rounded) above the list's top edge; item 0 gets offset 0 and sits flush.
            final int positionRV = selectedBox.positionInRV;
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(positionRV,
                    -(recyclerView.getResources() == null || positionRV <= 0 ? 0
                            : (int) (recyclerView.getResources().getDimension(R.dimen.interval_horizontal) + 0.5f)));
            // Row 0 reports the first header's title when indexResult has headers, else its own
            // letter; other rows always report their letter.
            String supposedCountry = newSelectedPosition == 0 ? indexResult.headers.isEmpty() ? selectedBox.text : indexResult.headers.get(0).title : selectedBox.text;
            Context context = recyclerView.getContext();
            if (context == null) {
                return;
            }
            // The result goes to the choosing activity when it hosts the list; otherwise to a
            // StateOrCountryChooseFragment found by tag in the activity's fragment manager, and
            // nothing happens if neither matches.
            if (context instanceof StateOrCountryChooseActivity) {
                ((StateOrCountryChooseActivity)context).notifySelection(supposedCountry, newSelectedPosition);
            } else if (context instanceof BaseAct) {
                BaseAct baseAct = (BaseAct) context;
                Fragment f = FragmentFinder.INSTANCE.findFragment(baseAct.getSupportFragmentManager(),
                        StateOrCountryChooseFragment.class, CountryChooseDialog.FRAGMENT_TAG);
                if (f instanceof StateOrCountryChooseFragment) {
                    StateOrCountryChooseFragment fragment = (StateOrCountryChooseFragment) f;
                    fragment.setSuggestText(supposedCountry, newSelectedPosition);
                }
            }
        };
        // The strip is 120 design dp wide and as tall as the parent, pinned to the end edge so it
        // overlays the list's side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.designDpToPx(120), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layout.addView(abcIndex, layoutParams);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                abcIndex.recyclerViewOnScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Always returns true, so onDraw takes the first branch of each check that calls it.
     */
    private boolean newDesign() {
        return true;
    }

    /**
     * Recomputes the highlight from the first visible item after each scroll, then tells the
     * choosing activity which header text is current.
     */
    private void recyclerViewOnScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // While a finger is on the strip the touch selection owns the highlight, so scrolls caused
        // by the jump do not overwrite it.
        if (touchActioning) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        String currentCounty = null;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        final int size = this.dataList.size(), sizeForItemDecoration = this.dataListForItemDecoration.size();
        int selectedIndex = -1;
        // A single row is selected outright; the decoration list must then hold at least one box.
        if (size == 1) {
            this.dataList.get(0).selected = true;
            currentCounty = this.dataListForItemDecoration.get(0).text;
            selectedIndex = 0;
        } else {
            boolean selected = false;
            Box box, nextBox, headerBox, nextHeaderBox;
            // A row is selected when firstItem lies in the half-open range from its position to
            // the next row's position; with positions 0, 5, 12 and firstItem 7 only row 1 is
            // selected.
            for (int i = 0; i < size - 1; i++) {
                box = this.dataList.get(i);
                nextBox = this.dataList.get(i + 1);
                box.selected = firstItem >= box.positionInRV && firstItem < nextBox.positionInRV;
                // The same range test runs over the header boxes, and only the first match sets
                // the reported text and index.
                if (i + 1 < sizeForItemDecoration && !selected) {
                    headerBox = this.dataListForItemDecoration.get(i);
                    nextHeaderBox = this.dataListForItemDecoration.get(i + 1);
                    if (firstItem >= headerBox.positionInRV && firstItem < nextHeaderBox.positionInRV) {
                        selected = true;
                        currentCounty = headerBox.text;
                        selectedIndex = i;
                    }
                }
            }
            // No header range held firstItem, so the last header is reported, as it covers
            // everything past its start.
            if (!selected) {
                headerBox = this.dataListForItemDecoration.get(sizeForItemDecoration - 1);
                if (headerBox != null) {
                    currentCounty = headerBox.text;
                    selectedIndex = sizeForItemDecoration - 1;
                }
            }
        }
        // The last row has no next row, so it is selected whenever firstItem is at or past its
        // position.
        Box box = this.dataList.get(size - 1);
        box.selected = firstItem >= box.positionInRV;
        invalidate();
        // atTop is refreshed only when the list lives in the choosing activity; elsewhere it keeps
        // its start value of true, which suppresses the highlight when no finger is down.
        if (recyclerView.getContext() instanceof StateOrCountryChooseActivity) {
            this.atTop = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            ((StateOrCountryChooseActivity) recyclerView.getContext()).notifySelection(currentCounty, selectedIndex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // x where the letter column starts (LTR) or ends (RTL); for a width of 238 it is 182 in
        // LTR and 56 in RTL, giving letter centres at 210 and 28.
        int xOffset = (int) ((rtl ? (getMeasuredWidth() - getMeasuredWidth() * WIDTH_RATIO_RIGHT) : (getMeasuredWidth() * WIDTH_RATIO_RIGHT)) + 0.5f);
        boolean fromAtTop;
        for (Box box : dataList) {
            // With no finger down and the list at its top, the selected row is drawn like the
            // others.
            fromAtTop = atTop && !touchActioning;
            // selected box and selected mode paint
            if (box.selected) {
                paint.setStrokeWidth(ViewUtils.designDpToPx(1));
                // While touching, the selected row also gets a large bubble with an enlarged white
                // letter centred in the bigCircle bounds from onMeasure.
                if (touchActioning) {

                    float xHere = (box.bigCircle[0] + box.bigCircle[2]) / 2f,
                            yHere = (box.bigCircle[1] + box.bigCircle[3]) / 2f;
                    if (newDesign()) {
                        paint.setColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawCircle(xHere, yHere, (box.bigCircle[2] - box.bigCircle[0]) / 2f, paint);
                    } else {
                        // big circle and sharp
                        path.reset();
                        if (rtl) {
                            path.arcTo(box.bigCircle[0], box.bigCircle[1], box.bigCircle[2], box.bigCircle[3], -(180 - 47.0f), 360 - 2 * 47.0f, false);
                        } else {
                            path.arcTo(box.bigCircle[0], box.bigCircle[1], box.bigCircle[2], box.bigCircle[3], 47.0f, 360 - 2 * 47.0f, false);
                        }
                        path.lineTo(box.pointArr[0].x, box.pointArr[0].y);
                        path.lineTo(box.pointArr[1].x, box.pointArr[1].y);
                        path.close();
                        paint.setColor(ContextCompat.getColor(getContext(), R.color.grey));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawPath(path, paint);
                    }
                    // letter
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(ViewUtils.designDpToPx(22));
                    paint.setColor(Color.WHITE);
                    if (newDesign()) {
                        Typeface tf = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.poppins__regular), Typeface.NORMAL);
                        paint.setTypeface(tf);
                    } else {
                        Typeface tf = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_regular), Typeface.BOLD);
                        paint.setTypeface(tf);
                    }
                    canvas.drawText(box.text,
                            xHere,
                            getBaseLine(yHere), paint);
                }
                // Filled disc behind the selected small letter, with radius half of the box's
                // shorter side, so it fits inside the row.
                if (!fromAtTop) {
                    // small circle behind the selected index letter
                    float centerX = (box.leftTop.x + box.rightTop.x) / 2f;
                    float centerY = (box.leftTop.y + box.leftBottom.y) / 2f;
                    float radius;
                    if (box.rightTop.x - box.leftTop.x > box.leftBottom.y - box.leftTop.y) {
                        radius = Math.abs((box.leftBottom.y - box.leftTop.y) / 2f);
                    } else {
                        radius = Math.abs((box.rightTop.x - box.leftTop.x) / 2f);
                    }
                    if (newDesign()) {
                        paint.setColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
                    } else {
                        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
                    }
                    canvas.drawCircle(centerX, centerY, radius, paint);
                }
            }

            // index letter paint
            paint.setStyle(Paint.Style.FILL);
            // The selected letter turns white so it reads against the dark disc; the rest use the
            // normal colour.
            paint.setColor(box.selected && !fromAtTop ? textColorSelected : textColorNormal);
            paint.setTextSize(ViewUtils.designDpToPx(12));
            if (newDesign()) {
                Typeface tf = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.poppins__regular), Typeface.NORMAL);
                paint.setTypeface(tf);
            } else {
                Typeface tf = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_regular), Typeface.BOLD);
                paint.setTypeface(tf);
            }
            if (rtl) {
                // x is the middle of [0, xOffset]
                canvas.drawText(box.text, xOffset / 2f, getBaseLine(getCenterY(box.leftTop, box.leftBottom, true)), paint);
            } else {
                // x is the middle of [xOffset, measuredWidth]
                canvas.drawText(box.text, (getMeasuredWidth() + xOffset) / 2f, getBaseLine(getCenterY(box.leftTop, box.leftBottom, true)), paint);
            }

            // The shared paint carries state between rows and frames, so the typeface is cleared
            // after each letter.
            paint.setTypeface(null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each row is 20 design dp tall; centerYAnchor centres the whole stack, e.g. a 1200 px
        // view with 10 rows of 40 px starts at 400, so row 2 spans 480 to 520.
        final int eachHeight = ViewUtils.designDpToPx(20);
        final int size = dataList.size();
        // If the rows are taller than the view, the anchor goes negative and the outer rows fall
        // outside the view.
        float centerYAnchor = (getMeasuredHeight() - eachHeight * size) / 2.0f;

        if (rtl) {
            // RTL mirrors the LTR layout: the letter column spans 0 to 28/119 of the width (1
            // minus 91/119, matching onDraw), and the bubble circle takes the right part.
            int xOffset = (int) (getMeasuredWidth() - getMeasuredWidth() * WIDTH_RATIO_LEFT + 0.5f),
                    xOffsetRight = (int) (getMeasuredWidth() * 0.2352941f + 0.5f),
                    radius = (int) ((getMeasuredWidth() - xOffset - ViewUtils.designDpToPx(6)) / 2f + 0.5f),
                    movingX = (int) (radius * (WIDTH_RATIO_LEFT) + 0.5f);
            int top, bottom;
            Box box;
            double radian = Math.toRadians(47);
            int radius1X, radius1Y, radius2X;
            for (int i = 0, underSize = size; i < underSize; i++) {
                box = dataList.get(i);

                // box corners, big circle and the pair of pointArr
                box.leftTop.set(0, top = (int) (eachHeight * i + centerYAnchor + 0.5f));
                box.rightTop.set(xOffsetRight, top);
                box.leftBottom.set(0, bottom = (int) (eachHeight * (i + 1) + centerYAnchor + 0.5f));
                box.rightBottom.set(xOffsetRight, bottom);
                float cy = (bottom + top) / 2f;
                // big circle: l, t, r, b
                box.bigCircle[0] = xOffset + ViewUtils.designDpToPx(6);
                box.bigCircle[1] = (int) (cy - (radius) + 0.5f);
                box.bigCircle[2] = getMeasuredWidth() - ViewUtils.designDpToPx(1);
                box.bigCircle[3] = (int) (cy + (radius) + 0.5f);
                // pointArr
                radius1Y = (int) (radius * Math.sin(radian) + 0.5);
                radius1X = movingX;
                radius2X = (int) (radius - radius * Math.cos(radian) + 0.5);
                box.pointArr[0].x = box.bigCircle[0] - radius1X;
                box.pointArr[0].y = (int) (cy + 0.5f);
                box.pointArr[1].x = box.bigCircle[0] + radius2X;
                box.pointArr[1].y = (int) (cy - radius1Y + 0.5f);
            }
        } else {
            // In LTR the touch boxes span the right part of the width from 91/119 onward, and the
            // bubble is drawn in the left 49/119 less 6dp.
            int xOffset = (int) (getMeasuredWidth() * WIDTH_RATIO_LEFT + 0.5f),
                    xOffsetRight = (int) (getMeasuredWidth() * WIDTH_RATIO_RIGHT + 0.5f),
                    radius = (int) ((xOffset - ViewUtils.designDpToPx(6)) / 2f + 0.5f),
                    movingX = (int) (radius * (WIDTH_RATIO_LEFT) + 0.5f);
            int top, bottom;
            Box box;
            double radian = Math.toRadians(47);
            int radius1X, radius1Y, radius2X;
            for (int i = 0, underSize = size; i < underSize; i++) {
                box = dataList.get(i);

                // box corners, big circle and the pair of pointArr
                box.leftTop.set(xOffsetRight, top = (int) (eachHeight * i + centerYAnchor + 0.5f));
                box.rightTop.set(getMeasuredWidth(), top);
                box.leftBottom.set(xOffsetRight, bottom = (int) (eachHeight * (i + 1) + centerYAnchor + 0.5f));
                box.rightBottom.set(getMeasuredWidth(), bottom);
                float cy = (bottom + top) / 2f;
                // big circle: l, t, r, b
                box.bigCircle[0] = ViewUtils.designDpToPx(1);
                box.bigCircle[1] = (int) (cy - (radius) + 0.5f);
                box.bigCircle[2] = xOffset - ViewUtils.designDpToPx(6);
                box.bigCircle[3] = (int) (cy + (radius) + 0.5f);
                // pointArr
                radius1Y = (int) (radius * Math.sin(radian) + 0.5);
                radius1X = movingX;
                radius2X = (int) (radius - radius * Math.cos(radian) + 0.5);
                box.pointArr[0].x = box.bigCircle[2] + radius1X;
                box.pointArr[0].y = (int) (cy + 0.5f);
                box.pointArr[1].x = box.bigCircle[2] - radius2X;
                box.pointArr[1].y = (int) (cy + radius1Y + 0.5f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are local to this view, the same space as the box corners set in onMeasure.
        float x = event.getX(), y = event.getY();
        boolean res = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // there is at least one item that is [in]
                // consume it
                for (Box box : dataList) if (in(x, y, box)) {
                    res = true;
                    break;
                }
                if (res) {
                    touchActioning = true;
                    move(x, y);
                }
                return res;
            // Once the press is consumed, any vertical position selects, since move ignores x.
            case MotionEvent.ACTION_MOVE:
                move(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
            // Lifting or cancelling clears every highlight; it reappears only when the next scroll
            // event recomputes it.
            case MotionEvent.ACTION_UP:
                for (Box box : dataList) box.selected = false;
                touchActioning = false;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called with the newly selected box and its index in dataList.
     */
    interface OnItemSelectedListener {
        void onItemSelected(Box box, int position);
    }

    /**
     * Groups index data under a title; the constructor always stores its one item, as the list is
     * empty when it runs.
     */
    public static class Header {
        @NonNull
        public final String title;
        @NonNull
        public final List<ABCIndexBean> dataList = new ArrayList<>();

        public Header(@NonNull String title, ABCIndexBean data) {
            this.title = title;
            if (dataList.isEmpty()) {
                this.dataList.add(data);
            }
        }

        int size() {
            return dataList.size();
        }
    }

    /**
     * One index row: its text, its list position after the header shift, and the geometry
     * onMeasure computes for hit tests and drawing.
     */
    public static class Box {
        /**
         * positions of the box
         */
        @NonNull
        private final Point
                leftTop = new Point(0, 0),
                rightTop = new Point(0, 0),
                leftBottom = new Point(0, 0),
                rightBottom = new Point(0, 0);

        /**
         * text of the box
         */
        @NonNull
        private final String text;

        /**
         * Bubble bounds in the order left, top, right, bottom, in view pixels.
         */
        private final int[] bigCircle = new int[4];

        /**
         * The two tip points for the bubble outline, set in onMeasure.
         */
        private final Point[] pointArr = new Point[]{new Point(0, 0), new Point(0, 0)};

        /**
         * item position in the recycler view
         */
        @NonNull
        private Integer positionInRV;

        /**
         * Written by move, the scroll handler and touch release; onDraw reads it to choose the
         * highlight.
         */
        private boolean selected = false;

        public Box(@NonNull String text, @NonNull Integer positionInRV) {
            this.text = text;
            this.positionInRV = positionInRV;
        }

        @NonNull
        public Integer getPositionInRV() {
            return positionInRV;
        }

        public String getText() {
            return text;
        }
    }
}
