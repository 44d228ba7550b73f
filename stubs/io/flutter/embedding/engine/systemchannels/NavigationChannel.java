// Stand-in for the Flutter embedding's NavigationChannel (io.flutter, not served here): holds the
// route Dart would open first.
package io.flutter.embedding.engine.systemchannels;

import androidx.annotation.NonNull;

public class NavigationChannel {
    private String initialRoute = "/";

    public void setInitialRoute(@NonNull String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
