/*
 * Callback contract that hands one non-null string value to its receiver.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface StringCallback {
    void onValue(@NonNull String value);
}
