package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

/**
 * A list item that chooses its own view type.
 */
public interface ItemTypeProvider {
    int getBeanType();
}
