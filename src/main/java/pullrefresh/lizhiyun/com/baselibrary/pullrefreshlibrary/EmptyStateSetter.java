package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

/**
 * An empty view whose title, content and image come from resource ids.
 */
public interface EmptyStateSetter {
    void setEmptyContent(int resId);

    void setEmptyImg(int resId);

    void setEmptyTitle(int resId);
}
