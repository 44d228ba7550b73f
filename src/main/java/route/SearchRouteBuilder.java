package route;

import android.app.Activity;

import com.sytavel.obmeza.ui.ProductSearchCategoryAct;

/**
 * Opens the product search for a keyword.
 */
public class SearchRouteBuilder {
    private Activity context;
    private String keyword;
    private String lastUrl;

    public SearchRouteBuilder context(Activity context) {
        this.context = context;
        return this;
    }

    public SearchRouteBuilder keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** The page the search is opened from. */
    public SearchRouteBuilder lastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
        return this;
    }

    public void go() {
        if (context == null) {
            return;
        }
        ProductSearchCategoryAct.launchSearch(context, keyword, lastUrl, -1, null, null);
    }
}
