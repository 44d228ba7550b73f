// Stand-in for the Flutter embedding's MethodChannel (io.flutter, not served here): a named channel
// on a messenger that takes calls from Dart through its handler and sends calls to Dart. No Dart runs
// here: nothing arrives on its own, and invokeMethod reaches no one.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(@NonNull BinaryMessenger messenger, @NonNull String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(@Nullable MethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(@NonNull String method, @Nullable Object arguments) {
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }

    public interface Result {
        void success(@Nullable Object result);

        void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();
    }
}
