// Stand-in for a Flutter system channel under the short name plugin/FlutterBridge uses (io.flutter,
// not served here). Only named as a type.
package io.flutter.embedding.engine.systemchannels;

public class b_2 {
}
