package callback;

import android.view.View;

/**
 * Told what a video view did. The view reports completion and errors; a listener overrides the
 * events it handles.
 */
public interface VideoStateListener {
    default void onCompletion(View videoView) {
    }

    default void onRestart(View videoView) {
    }

    default void onError(View videoView) {
    }

    default void onVideoCompletion(View videoView) {
        onCompletion(videoView);
    }

    default void onVideoError(View videoView) {
        onError(videoView);
    }
}
