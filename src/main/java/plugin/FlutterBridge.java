/*
 * Declares a bridge whose calls are integer-coded methods with a string parameter, plus system
 * channel and JNI setup and teardown.
 */
package plugin;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.systemchannels.SystemChannel;

public interface FlutterBridge {
    void invokeMethod(int method, String param);
    String requestString(int method, String param);
    boolean isSupported(int method, String param);
    void setSystemChannel(SystemChannel systemChannel);
    void attachJni(FlutterJNI flutterJNI);
    void destroy();
}
