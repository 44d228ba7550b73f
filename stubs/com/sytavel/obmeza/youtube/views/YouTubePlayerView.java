package com.sytavel.obmeza.youtube.views;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

import playerlistener.FullscreenListener;
import playerlistener.YouTubePlayerListener;

/**
 * Stand-in for the embedded video player's view (the player library is not available here): an empty
 * frame that keeps its listeners and its fullscreen flag; no video ever loads, so no player event fires.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final List<YouTubePlayerListener> playerListeners = new ArrayList<>();
    private final List<FullscreenListener> fullscreenListeners = new ArrayList<>();
    private final PlayerUiController uiController = new PlayerUiController();
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public PlayerUiController getPlayerUiController() {
        return uiController;
    }

    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        return playerListeners.add(listener);
    }

    public boolean addFullScreenListener(FullscreenListener listener) {
        return fullscreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            for (FullscreenListener listener : fullscreenListeners) {
                listener.onExitFullscreen();
            }
        }
    }

    /** Which buttons the player's controls show. */
    public static class PlayerUiController {
        public boolean fullscreenButton;
        public boolean youTubeButton;
        public boolean menuButton;

        public PlayerUiController showFullscreenButton(boolean show) {
            fullscreenButton = show;
            return this;
        }

        public PlayerUiController showYouTubeButton(boolean show) {
            youTubeButton = show;
            return this;
        }

        public PlayerUiController showMenuButton(boolean show) {
            menuButton = show;
            return this;
        }
    }
}
