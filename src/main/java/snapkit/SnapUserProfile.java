package snapkit;

/**
 * The signed-in user as the social sign-in service describes them (its "me" object).
 */
public class SnapUserProfile {
    private String displayName;
    private String externalId;
    private Bitmoji bitmoji;

    public String getDisplayName() {
        return displayName;
    }

    public String getExternalId() {
        return externalId;
    }

    public Bitmoji getBitmoji() {
        return bitmoji;
    }

    /** The user's avatar. */
    public static class Bitmoji {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
