package common.base.library.core;

/**
 * The app's R under the name the lizhiyun base screens use.
 */
public final class R {

    public static final class id {
        public static final int icon = com.sytavel.obmeza.R.id.icon;
        public static final int pull_recycler = com.sytavel.obmeza.R.id.pull_recycler;
        public static final int subtitle = com.sytavel.obmeza.R.id.subtitle;
        public static final int title = com.sytavel.obmeza.R.id.title;

        private id() {
        }
    }

    private R() {
    }
}
