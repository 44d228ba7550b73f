// Stand-in for the Flutter embedding's FlutterTextureView (io.flutter, not served here): the surface
// a Flutter page renders to. Its field b is the "surface ready for rendering" flag that
// BaseFlutterBoostFragment resets by reflection.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.NonNull;

public class FlutterTextureView extends TextureView {
    private boolean b;

    public FlutterTextureView(@NonNull Context context) {
        super(context);
    }
}
