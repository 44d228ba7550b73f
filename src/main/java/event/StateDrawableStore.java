/*
 * Building one stores the given drawable list in the application's static cachedTabIcons field.
 */
package event;

import android.graphics.drawable.StateListDrawable;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;

public class StateDrawableStore {

    /**
     * The instance itself keeps nothing; each construction replaces whatever list was stored
     * before.
     */
    public StateDrawableStore(ArrayList<StateListDrawable> drawables){
        ObmezaApplication.cachedTabIcons = drawables;
    }

}
