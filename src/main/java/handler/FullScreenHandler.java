package handler;

/**
 * Takes a video player out of fullscreen when its screen asks.
 */
public interface FullScreenHandler {
    void handle();

    default void exitFullScreen() {
        handle();
    }
}
