package topic;

/**
 * Page names of the community topic (contest) pages, by the topic's status.
 */
public final class TopicPages {

    private TopicPages() {
    }

    /** e.g. "patlife_topic_ongoing"; an unknown status gives "patlife_topic_". */
    public static String pageName(int status) {
        switch (status) {
            case 0:
                return "patlife_topic_upcoming";
            case 1:
                return "patlife_topic_ongoing";
            case 2:
                return "patlife_topic_past";
            default:
                return "patlife_topic_";
        }
    }
}
