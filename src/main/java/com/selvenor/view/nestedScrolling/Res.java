package com.selvenor.view.nestedScrolling;

import com.sytavel.obmeza.R;

/**
 * Resources of the nested scrolling views, under the names they use.
 */
final class Res {

    static final class ResourceIdGroup {
        /**
         * Dimension: side padding of ClipTouchFrameLayout while expanded.
         */
        static final int horizontalPadding = R.dimen.clip_touch_horizontal_padding;
    }

    static final class Styleable {
        static final int[] nestedLayout = R.styleable.NestedScrollingContainer_Layout;
        static final int nestedLayoutMode = R.styleable.NestedScrollingContainer_Layout_layout_nestedMode;
        static final int nestedLayoutOffset = R.styleable.NestedScrollingContainer_Layout_layout_nestedOffset;
    }

    private Res() {
    }
}
