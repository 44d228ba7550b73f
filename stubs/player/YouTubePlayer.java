package player;

/**
 * Stand-in for the embedded video player's control interface; the video player library is not
 * available here, so no player ever plays.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);
}
