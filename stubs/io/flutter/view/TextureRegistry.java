// Stand-in for the Flutter embedding's TextureRegistry (io.flutter, not served here). Nothing is
// called on it.
package io.flutter.view;

public interface TextureRegistry {
}
