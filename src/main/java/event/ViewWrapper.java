/*
 * Wraps an Android view in a private field read through getView.
 */
package event;

import android.view.View;

public class ViewWrapper {
    private View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
