// Stand-in for the behaviour-collection SDK's clipboard-event callback (com.landalio, not served here): the
// three events NavigationListener records.
package com.landalio;

public interface ClipboardCallback {
    void onCopy();

    void onCut();

    void onPaste();
}
