/*
 * Visible-id recorder for post lists that keeps one stored id per list key. The key is appended to
 * both preference names, so key 3 reads and writes "PostLastVisible_Time_3" and
 * "PostLastVisible_Id_3".
 */
package com.sytavel.obmeza.ui.homelife.util;

import android.content.Context;

import com.sytavel.obmeza.utils.PrefStore;

public final class PostVisibleRecorder extends VisibleIdRecorder {

    public PostVisibleRecorder(Context context, int key) {
        super(context);
        previousVisibleId = lastVisibleId = PrefStore.getLongIfAfterToday(SP_TIME + "_" + key, SP_KEY + "_" + key);
    }


    /**
     * The in-memory update may reject the call when the position is not past the last one
     * recorded, but a non-zero id is still saved to the preferences.
     */
    public void updatePostVisibleId(int position, long idOfVisibleItem, int key) {
        super.updateVisibleId(position, idOfVisibleItem);
        // Id 0 is never written, matching the base class, which ignores it too.
        if (idOfVisibleItem == 0) return;
        PrefStore.saveTwoTimes(idOfVisibleItem, SP_TIME + "_" + key, SP_KEY + "_" + key);
    }

    public void record(int position, long idOfVisibleItem, int key) {
        updatePostVisibleId(position, idOfVisibleItem, key);
    }

    private static final String SP_TIME = "PostLastVisible_Time";
    private static final String SP_KEY = "PostLastVisible_Id";



}
