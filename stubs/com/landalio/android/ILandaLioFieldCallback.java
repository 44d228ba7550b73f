// Stand-in for the behaviour-collection SDK's per-field callback (com.landalio.android, not served here):
// the three questions EditTextHandler asks about a field.
package com.landalio.android;

import android.widget.EditText;

public interface ILandaLioFieldCallback {
    Boolean shouldBeMonitored(EditText field);

    String getFieldName(EditText field);

    String getFieldType(EditText field);
}
