package playerlistener;

import player.PlayerError;
import player.PlayerState;
import player.YouTubePlayer;

/**
 * Events of the embedded video player; a listener overrides the ones it handles.
 */
public interface YouTubePlayerListener {
    default void onReady(YouTubePlayer player) {
    }

    default void onStateChange(YouTubePlayer player, PlayerState state) {
    }

    default void onCurrentSecond(YouTubePlayer player, float second) {
    }

    default void onError(YouTubePlayer player, PlayerError error) {
    }
}
