package snapkit;

/**
 * The social sign-in service's answer to "who is signed in": {"data": {"me": {...}}}.
 */
public class SnapUserResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private SnapUserProfile me;

        public SnapUserProfile getMe() {
            return me;
        }
    }
}
