// Stand-in for the Flutter embedding's PlatformViewRegistry (io.flutter, not served here). Nothing is
// called on it.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
}
