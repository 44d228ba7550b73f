/*
 * Gives each data row of a BaseListAdapter one grid span. Every other row (headers, the empty row,
 * footers, load-more) gets the full span count, so those rows fill a whole line.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import androidx.recyclerview.widget.GridLayoutManager;

public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private BaseListAdapter adapter;
    private int spanCount;

    public FooterSpanSizeLookup(BaseListAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int i) {

        if (adapter.isDataPosition(i)) {
            return 1;
        }


        return spanCount;
    }

}
