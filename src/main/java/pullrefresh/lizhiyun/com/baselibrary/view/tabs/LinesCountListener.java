package pullrefresh.lizhiyun.com.baselibrary.view.tabs;

public interface LinesCountListener {
    /**
     * Called after each layout of the rows, so it can repeat.
     */
    void onLinesCountChanged(int linesCount);
}
