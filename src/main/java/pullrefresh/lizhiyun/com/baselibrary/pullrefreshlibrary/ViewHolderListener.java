package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

/**
 * The item click listener that view holders are built with.
 */
public interface ViewHolderListener<T> extends OnItemClickListener<T> {
}
