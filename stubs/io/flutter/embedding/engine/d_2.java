// Stand-in for the Flutter engine's settings object under the short name plugin/binding uses
// (io.flutter, not served here). Nothing is called on it.
package io.flutter.embedding.engine;

public class d_2 {
}
