package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

/**
 * Scroll state of the three parts of NestedScrollingContainer: the container (inner), the top list
 * (outer) and the bottom list. Each part keeps "at top", "at bottom" and "both" flags; the state is
 * compared with the one saved by the last reset, so a listener learns which parts changed.
 */
public final class ScrollStateHelper {

    private static final int INNER_SHIFT = 0;
    private static final int OUTER_SHIFT = 4;
    private static final int BOTTOM_SHIFT = 8;
    private static final int ALL_TOP = 0b000100010001;
    private static final int ALL_BOTTOM = 0b001000100010;
    private static final int ALL_BOTH = 0b010001000100;

    private int state;
    private int savedState;

    private ScrollStateHelper(int state) {
        this.state = this.savedState = state;
    }

    /**
     * Every flag of every part is set at first.
     */
    public static ScrollStateHelper create() {
        return new ScrollStateHelper(0b011101110111);
    }

    /**
     * A helper holding {@code state}, a value from {@link #getState()}, saved as its last reset.
     */
    public static ScrollStateHelper toState(int state) {
        return new ScrollStateHelper(state);
    }

    /**
     * The same as {@link #toState(int)}.
     */
    public static ScrollStateHelper computeState(int state) {
        return toState(state);
    }

    /**
     * Saves {@code helper}'s current state as the one later changes are compared with.
     */
    public static ScrollStateHelper applyState(ScrollStateHelper helper) {
        return helper.reset();
    }

    /**
     * The container has scrolled its header away: it is at its bottom and not at its top.
     */
    public static boolean isExpanded(ScrollStateHelper helper) {
        int flags = (helper.state >> INNER_SHIFT) & 0b1111;
        return (flags & 0b010) != 0 && (flags & 0b001) == 0;
    }

    /**
     * Saves the current state as the one later changes are compared with.
     */
    public ScrollStateHelper reset() {
        savedState = state;
        return this;
    }

    private ScrollStateHelper setPart(int shift, boolean atTop, boolean atBottom) {
        int flags = (atTop ? 0b001 : 0) | (atBottom ? 0b010 : 0) | (atTop && atBottom ? 0b100 : 0);
        state = (state & ~(0b1111 << shift)) | (flags << shift);
        return this;
    }

    public ScrollStateHelper setInnerState(boolean atTop, boolean atBottom) {
        return setPart(INNER_SHIFT, atTop, atBottom);
    }

    public ScrollStateHelper setOuterState(boolean atTop, boolean atBottom) {
        return setPart(OUTER_SHIFT, atTop, atBottom);
    }

    public ScrollStateHelper setBottomState(boolean atTop, boolean atBottom) {
        return setPart(BOTTOM_SHIFT, atTop, atBottom);
    }

    public int getState() {
        return state;
    }

    private boolean changed(int shift) {
        return ((state >> shift) & 0b1111) != ((savedState >> shift) & 0b1111);
    }

    public boolean isContainerActive() {
        return changed(INNER_SHIFT);
    }

    public boolean isRecyclerActive() {
        return changed(OUTER_SHIFT);
    }

    public boolean isBottomActive() {
        return changed(BOTTOM_SHIFT);
    }

    /**
     * Something can still scroll up: not every part is at its top.
     */
    public boolean isTopState() {
        return (state & ALL_TOP) != ALL_TOP;
    }

    /**
     * Something can still scroll down: not every part is at its bottom.
     */
    public boolean isBottomState() {
        return (state & ALL_BOTTOM) != ALL_BOTTOM;
    }

    /**
     * Every part is at its top and its bottom, so nothing scrolls.
     */
    public boolean isHeaderState() {
        return (state & ALL_BOTH) == ALL_BOTH;
    }
}
