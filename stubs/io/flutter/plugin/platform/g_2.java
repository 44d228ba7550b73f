// Stand-in for the Flutter embedding's PlatformViewRegistry under the short name plugin/binding uses
// (io.flutter, not served here). Nothing is called on it.
package io.flutter.plugin.platform;

public interface g_2 {
}
