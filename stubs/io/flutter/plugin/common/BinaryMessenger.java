// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter, not served here): the channel
// transport between the app and Dart. No Dart runs here, so nothing is sent.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
