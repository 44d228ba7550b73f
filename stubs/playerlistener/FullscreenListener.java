package playerlistener;

/**
 * Told when the embedded video player enters or leaves fullscreen.
 */
public interface FullscreenListener {
    void onEnterFullscreen();

    void onExitFullscreen();
}
