// Stand-in for the Flutter embedding's SystemChannel (io.flutter, not served here): the system
// channel plugin/FlutterBridge is given. Only named as a type.
package io.flutter.embedding.engine.systemchannels;

public class SystemChannel {
}
