package pullrefresh.lizhiyun.com.baselibrary.view.countdown;

/**
 * Told the time left of a countdown that {@link CountDownHelper} runs on a view, once a second,
 * and told when it ends. The key names the listener.
 */
public abstract class CountDownCallback {

    private final String key;

    public CountDownCallback() {
        this("");
    }

    public CountDownCallback(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The milliseconds left. */
    public abstract void onTick(long millisUntilFinished);

    public void onFinished() {
    }

    /** The countdown was stopped before it ended. */
    public void onCancelled() {
    }
}
