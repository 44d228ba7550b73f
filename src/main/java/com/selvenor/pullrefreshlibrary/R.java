package com.selvenor.pullrefreshlibrary;

/**
 * The resources of the pull-to-refresh views, under the names they use; each is the app's R.
 */
final class R {

    static final class Layout2 {
        static final int pullRecycler = com.sytavel.obmeza.R.layout.pull_recycler_layout;
    }

    static final class Id {
        static final int swipeRefresh = com.sytavel.obmeza.R.id.swipeRefresh;
        static final int recyclerView = com.sytavel.obmeza.R.id.recyclerView;
        static final int toTheTop = com.sytavel.obmeza.R.id.toTheTop;
    }

    static final class Styleable {
        static final int[] PullRecycler = com.sytavel.obmeza.R.styleable.PullRecycler;
        static final int dividerDrawable = com.sytavel.obmeza.R.styleable.PullRecycler_dividerDrawable;
        static final int layoutType = com.sytavel.obmeza.R.styleable.PullRecycler_layoutType;
        static final int loadMoreAllowed = com.sytavel.obmeza.R.styleable.PullRecycler_loadMoreAllowed;
    }

    static final class ResourceIdTwo {
        /**
         * String shown when a page fails to load.
         */
        static final int value = com.sytavel.obmeza.R.string.pull_recycler_load_error;
    }

    static final class DrawableRes2 {
        static final int loadError = com.sytavel.obmeza.R.drawable.pull_recycler_load_error;
        static final int toTopIcon = com.sytavel.obmeza.R.drawable.pull_recycler_to_top;
    }

    private R() {
    }
}
