/*
 * Wraps an Android view in a final public field.
 */
package event;

import android.view.View;

public class ViewRef {
    public final View view;

    public ViewRef(View v) {
        view = v;
    }
}
