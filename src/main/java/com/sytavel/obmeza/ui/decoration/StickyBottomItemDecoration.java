/*
 * Draws, over a RecyclerView, a copy of a sticky list item pinned to the bottom edge, showing the
 * sticky item that comes after the lowest sticky child currently laid out. On every onDrawOver it
 * reads the adapter's sticky positions and scans the children from the bottom for one whose
 * Boolean tag marks it sticky. It then binds that item's data into a single lazily created
 * ViewHolder, measures it, and draws it translated to the bottom, shifted down by an offset so the
 * copy slides away as a real sticky child nears the bottom edge. It requires a
 * CategoryRightNewAdapter, a LinearLayoutManager and a Boolean tag on every child.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.CategoryRightViewItem;
import com.sytavel.obmeza.callback.StickyHeaderProvider;
import com.sytavel.obmeza.ui.homecategory.CategoryRightNewAdapter;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own StickyHeaderProvider, so the callback field below points back at this instance.
 */
public class StickyBottomItemDecoration extends RecyclerView.ItemDecoration implements StickyHeaderProvider {

    /**
     * One holder is reused for every sticky item; it is created the first time a sticky child is
     * seen and rebound with different data afterwards.
     */
    private BasicViewHolder<CategoryRightViewItem> stickyViewHolder;
    private View stickyView;
    private boolean stickyFound = false;
    private int recyclerHeight;
    private int stickyHeight;
    /**
     * Pixels by which the drawn copy is pushed below its resting spot at the bottom edge; 0 means
     * fully visible.
     */
    private int stickyOffset;
    private Paint paint;
    private int stickyViewType;
    private LinearLayoutManager layoutManager;
    private List<Integer> list = new ArrayList<>();
    /**
     * Replaced from the adapter on each draw; the fallback search picks the first entry beyond the
     * last visible item, which is the nearest one only if the list is in ascending order.
     */
    private List<Integer> stickyPositions = new ArrayList<>();
    private CategoryRightNewAdapter adapter;
    private StickyHeaderProvider callback = this;

    public StickyBottomItemDecoration(int stickyViewType) {
        this.stickyViewType = stickyViewType;
        initPaint();
    }

    @Override
    public boolean isStickyHeader(View view) {
        // Unboxes the child's tag, so every child must carry a Boolean tag: a null tag throws
        // NullPointerException and any other type throws ClassCastException.
        return (boolean) view.getTag();
    }

    @Override
    public int getStickyViewType() {
        return stickyViewType;
    }

    /**
     * Does nothing until the holder exists; otherwise fills it with the adapter item at index,
     * lays it out at the given width and records its height for the offset math.
     */
    private void bindStickyView(int index, int width) {
        if (stickyViewHolder == null) {
            return;
        }
        adapter.onBindViewHolder(stickyViewHolder,index);
        measureAndLayoutStickyView(width);
        stickyHeight = stickyViewHolder.itemView.getBottom() - stickyViewHolder.itemView.getTop();
    }

    private void drawStickyView(Canvas canvas) {
        if (stickyView == null) {
            return;
        }
        int save = canvas.save();
        // With recyclerHeight 1000, a measured height of 80 and offset 0, the copy's top is at 920
        // and its bottom sits on the bottom edge; with offset 30 its top moves to 950 and 30
        // pixels fall below the list.
        canvas.translate(0, recyclerHeight - stickyView.getMeasuredHeight()+stickyOffset);
        stickyView.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Scans the children from the bottom and returns the second sticky child found, the upper of
     * the two lowest ones, or null when fewer than two sticky children are laid out.
     */
    private View findNextStickyView(RecyclerView parent) {
        View nearestStickyView = null;
        int counter = 0;
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View view = parent.getChildAt(i);
            if (callback.isStickyHeader(view)) {
                counter++;
                nearestStickyView = view;
            }

            if (counter == 2)
                break;
        }

        if (counter < 2) {
            return null;
        }
        return nearestStickyView;
    }

    private void createStickyViewHolder(RecyclerView parent) {
        stickyViewHolder = adapter.onCreateViewHolder(parent, callback.getStickyViewType());
        stickyView = stickyViewHolder.itemView;
    }

    /**
     * Turns a child index into an adapter position by adding the first visible position; for
     * example, first visible 12 and child 3 give 15.
     */
    private int getAdjustedPosition(int position) {
        return layoutManager.findFirstVisibleItemPosition() + position;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Only re-measures when the view requested a layout: width is forced to the list width, and
     * height is exact when the layout params give a positive height, otherwise unbounded so the
     * content decides.
     */
    private void measureAndLayoutStickyView(int width) {
        if (stickyView != null && stickyView.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

            ViewGroup.LayoutParams layoutParams = stickyView.getLayoutParams();

            int heightSpec;
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            stickyView.measure(widthSpec, heightSpec);
            stickyView.layout(0, 0, stickyView.getMeasuredWidth(), stickyView.getMeasuredHeight());
        }
    }


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // Any adapter other than CategoryRightNewAdapter makes this cast throw on the first draw.
        adapter = (CategoryRightNewAdapter) parent.getAdapter();

        // Runs only when there are more items than laid-out children, so nothing is drawn while
        // the whole list fits on screen.
        if (adapter != null && adapter.getItemCount() > 0 && adapter.getItemCount() > parent.getChildCount()) {
            List<CategoryRightViewItem> data = adapter.getData();
            // When the first data item's root_id is 811, no sticky copy is drawn at all.
            if (data != null && adapter.getData().size() > 0 && 811 == adapter.getData().get(0).root_id) {
                return;
            }

            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            stickyFound = false;
            stickyPositions = adapter.getStickyPositions();
            recyclerHeight = parent.getMeasuredHeight();

            // Scanning from the last child upward means the first sticky child found is the lowest
            // one laid out.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View view = parent.getChildAt(i);
                if (callback.isStickyHeader(view)) {
                    stickyFound = true;
                    if (stickyViewHolder == null) {
                        createStickyViewHolder(parent);
                    }

                    int adjustedPosition = getAdjustedPosition(i);
                    // When the lowest sticky child is the last sticky position, no later sticky
                    // item exists, so the copy is hidden and nothing is drawn.
                    if (adjustedPosition == stickyPositions.get(stickyPositions.size() - 1)) {
                        stickyView.setVisibility(View.GONE);

                        return;
                    }

                    stickyView.setVisibility(View.VISIBLE);

                    //判断i属于 sticky 序号
                    if (recyclerHeight - view.getBottom() > 0) {
                        // There is a gap below this sticky child, so the copy shows the sticky
                        // position that follows it; if it is the last one, the holder keeps
                        // whatever was bound before.
                        for (int j = 0; j < stickyPositions.size(); j++) {
                            if (stickyPositions.get(j) == getAdjustedPosition(i)) {
                                if(j == stickyPositions.size()-1){
                                    break;
                                }
                                bindStickyView(stickyPositions.get(j + 1), parent.getMeasuredWidth());
                                break;
                            }
                        }
                    } else {
                        // The child touches or passes the bottom edge, so the copy shows that same
                        // item.
                        bindStickyView(getAdjustedPosition(i), parent.getMeasuredWidth());
                    }

                    // With the child's bottom gap between 0 and stickyHeight, the copy is pushed
                    // down by the overlap: stickyHeight 80, list height 1000 and child bottom 950
                    // give a gap of 50 and an offset of 30, so the copy starts at 950, just under
                    // the child.
                    if (recyclerHeight - view.getBottom() > stickyHeight || (recyclerHeight - view.getBottom() <= 0)) {
                        stickyOffset = 0;
                        View nextStickyView = findNextStickyView(parent);
                        // Otherwise the offset comes from the upper of the two lowest sticky
                        // children, using the same formula, when it lies within stickyHeight of
                        // the bottom edge.
                        if (nextStickyView != null && recyclerHeight - nextStickyView.getBottom() <= stickyHeight) {
                            stickyOffset = stickyHeight - (recyclerHeight - nextStickyView.getBottom());
                        }
                    } else
                        stickyOffset = stickyHeight - (recyclerHeight - view.getBottom());

                    // Only the lowest sticky child drives the drawing, so the scan stops after one
                    // copy is drawn.
                    drawStickyView(canvas);
                    break;
                }
            }

            // No sticky item among the visible children: show the next one below the visible range
            if (!stickyFound) {
                // If no sticky child has ever been seen, the holder and stickyView are still null,
                // so both the bind and the draw below return without drawing.
                for (int j = 0; j < stickyPositions.size(); j++) {
                    if (layoutManager.findLastVisibleItemPosition() < stickyPositions.get(j)) {
                        bindStickyView(stickyPositions.get(j), parent.getMeasuredWidth());
                        drawStickyView(canvas);
                        break;
                    }
                }
            }
        }
    }
}
