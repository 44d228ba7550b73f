// Stand-in for the Flutter embedding's FlutterEngineGroup (io.flutter, not served here): the group that
// makes an app's engines. Nothing is called on it.
package io.flutter.embedding.engine;

public class FlutterEngineGroup {
}
