/*
 * Visible-id recorder for the life feed that keeps the last recorded id across app restarts. It
 * loads the id from PrefStore at construction and writes it back to the same two keys after every
 * update.
 */
package com.sytavel.obmeza.ui.homelife.util;

import android.content.Context;

import com.sytavel.obmeza.utils.PrefStore;

public class PostLifeVisibleRecorder extends VisibleIdRecorder {

    public PostLifeVisibleRecorder(Context context) {
        super(context);
        // Both fields start from the stored id, so a reset right after construction still moves it
        // into previousVisibleId.
        previousVisibleId = lastVisibleId = PrefStore.getLongIfAfterToday(SP_TIME, SP_KEY);
    }

    @Override
    public void updateVisibleId(int position, long idOfVisibleItem) {
        super.updateVisibleId(position, idOfVisibleItem);
        // Runs after the in-memory update and stores the id that update kept.
        PrefStore.saveTwoTimes(lastVisibleId, SP_TIME, SP_KEY);
    }

    private static final String SP_TIME = "PostLifeLastVisible_Time";
    private static final String SP_KEY = "PostLifeLastVisible_Id";
}
