/*
 * Ties ListAdapter to an Activity, which serves as both activity and host. It keeps the base
 * empty-row rule and does nothing on empty-view updates.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.app.Activity;

import java.util.ArrayList;

public class EasyAdt<T> extends ListAdapter<T> {
    public EasyAdt(Activity activity, ArrayList<T> data, OnListItemClickListener listener) throws Exception {
        super(data, null, listener);
        setActivity(activity);
        setHost(activity);
    }

    @Override
    protected int getEmptyViewCount() {
        // One empty row only when an empty view exists and there are no data items.
        if (emptyView == null) {
            return 0;
        } else {
            if (getDataCount() == 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    protected void updateEmptyView() {
    }

}
