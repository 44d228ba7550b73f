/*
 * Builds a ListAdapter from a list and a click listener, then gives the activity to both
 * setActivity and setExtraData. The height hook is a no-op, so the empty view keeps its
 * WRAP_CONTENT height.
 */
package com.selvenor.pullrefreshlibrary;

import android.app.Activity;

import java.util.ArrayList;

public class EasyAdt<T> extends ListAdapter<T> {


    public EasyAdt(Activity activity, ArrayList<T> list, OnItemClickListener2 l) throws Exception{
        super(list, null, l);
        setActivity(activity);
        setExtraData(activity);
    }

    @Override
    protected int getEmptyCount() {
        if (mEmptyView == null) return 0;
        return getDataCount() == 0 ? 1 : 0;
    }

    @Override
    protected void modifyEmptyViewHeight() {
    }


}
