package event;

/**
 * Tells lists that the user followed or unfollowed someone. {@link #id} and {@link #userId} are the
 * same user id (lists read one or the other); {@link #isFollow} and {@link #isFollowing} are the
 * same state, 1 for following and 0 for not.
 */
public class FollowChangeEvent {
    public final long id;
    public final long userId;
    public final int isFollow;
    public final int isFollowing;

    public FollowChangeEvent(long userId, int isFollow) {
        this.id = userId;
        this.userId = userId;
        this.isFollow = isFollow;
        this.isFollowing = isFollow;
    }

    public FollowChangeEvent(long userId, boolean following) {
        this(userId, following ? 1 : 0);
    }
}
