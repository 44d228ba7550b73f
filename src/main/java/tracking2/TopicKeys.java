/*
 * Builds topic-page keys from a status code and holds default setting ids in the same order as
 * ModuleKeys.settingKeys.
 */
package tracking2;

public interface TopicKeys {
    String[] defaultSettingIds = new String[]{
            "setting-country-default-001",
            "setting-language-default-001",
            "setting-currency-default-001",
            "setting-rate_us-default-001"
    };

    /**
     * Same code-to-word mapping as ModuleKeys.statusName.
     */
    static String statusName(int status) {
        switch (status) {
            case 0:
                return "upcoming";
            case 1:
                return "ongoing";
            case 2:
                return "past";
            default:
                return "";
        }
    }

    /**
     * topicKey(1) gives "patlife-topic-ongoing-001"; a code outside 0 to 2 gives
     * "patlife-topic--001".
     */
    static String topicKey(int name) {
        String statusName = statusName(name);
        return String.format("patlife-topic-%s-001", statusName);
    }

    /**
     * The position id of a topic page's events; the same key as topicKey.
     */
    static String positionId(int status) {
        return topicKey(status);
    }
}
