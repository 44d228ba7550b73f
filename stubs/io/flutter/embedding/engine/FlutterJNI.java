// Stand-in for the Flutter embedding's FlutterJNI (io.flutter, not served here): the native engine
// interface. Only named as a type.
package io.flutter.embedding.engine;

public class FlutterJNI {
}
