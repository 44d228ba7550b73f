// Stand-in for the Flutter embedding's BinaryMessenger under the short name plugin/binding uses
// (io.flutter, not served here).
package io.flutter.plugin.common;

public interface c_2 extends BinaryMessenger {
}
