package pullrefresh.lizhiyun.com.baselibrary.base;

import androidx.annotation.NonNull;

/**
 * A screen or fragment that keeps the name its tracking events carry.
 */
public interface PageNameHolder {

    void setPageName(@NonNull String pageName);

    String getPageName();
}
