package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

/**
 * The item click listener of EasyAdt.
 */
public interface OnListItemClickListener<T> extends OnItemClickListener<T> {
}
