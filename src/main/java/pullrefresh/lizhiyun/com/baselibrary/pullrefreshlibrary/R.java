package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

/**
 * The resources of the lizhiyun pull-to-refresh views, under the names they use; each is the
 * app's R.
 */
final class R {

    static final class styleable {
        static final int[] PULL_RECYCLER = com.sytavel.obmeza.R.styleable.PullRecycler;
        static final int PULL_RECYCLER_DIVIDER_DRAWABLE = com.sytavel.obmeza.R.styleable.PullRecycler_dividerDrawable;
        static final int PULL_RECYCLER_LAYOUT_TYPE = com.sytavel.obmeza.R.styleable.PullRecycler_layoutType;
        static final int PULL_RECYCLER_LOAD_MORE_ENABLED = com.sytavel.obmeza.R.styleable.PullRecycler_loadMoreAllowed;
    }

    static final class layout {
        static final int pull_recycler = com.sytavel.obmeza.R.layout.pull_recycler;
    }

    static final class id {
        static final int refreshLayout1 = com.sytavel.obmeza.R.id.refreshLayout1;
        static final int recyclerView1 = com.sytavel.obmeza.R.id.recyclerView1;
        static final int toTheTopView1 = com.sytavel.obmeza.R.id.toTheTopView1;
    }

    static final class string {
        static final int errorText = com.sytavel.obmeza.R.string.pull_recycler_load_error;
    }

    static final class drawable {
        static final int arrow = com.sytavel.obmeza.R.drawable.pull_recycler_to_top;
        static final int errorImage = com.sytavel.obmeza.R.drawable.pull_recycler_load_error;
    }

    private R() {
    }
}
