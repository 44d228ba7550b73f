// Stand-in for the Flutter embedding's FlutterEngine under the short name plugin/binding uses
// (io.flutter, not served here); FlutterEngine is this class.
package io.flutter.embedding.engine;

public class a {
}
