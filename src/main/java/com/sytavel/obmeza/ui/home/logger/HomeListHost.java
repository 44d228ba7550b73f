package com.sytavel.obmeza.ui.home.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import page.PageUri;

import java.util.List;

/**
 * 提供给logger中间层的列表适配器接口.
 */
public interface HomeListHost extends PageUri {

    /**
     * 页面的tag
     *
     * @return Page tag
     */
    @NonNull
    String getPageTag();

    /**
     * 当前场景下返回当前列表，可能为null.
     *
     * @return 列表的数据
     */
    @Nullable
    List<ModuleInfo<?>> getModuleInfos();


    /**
     * 交错网格布局请覆写 {@link #getStaggeredLayoutManager()}
     *
     * @return 列表的Layout Manager
     */
    @Nullable
    LinearLayoutManager getLinearLayoutManager();

    /**
     * Null by default. Hosts using a staggered grid override this, since the linear getter can't
     * return one.
     */
    default StaggeredGridLayoutManager getStaggeredLayoutManager(){
        return null;
    }

    /**
     * Hosts that don't override this all share the key "home".
     */
    default String getPageKey() {
        return "home";
    }

    /**
     * 设置需要单独曝光上报的字段, 默认不处理
     */
    default void onTrackKeys(List<String> keys) {

    }

    /**
     * @return 当前场景的recyclerView
     */
    @Nullable
    RecyclerView getRecyclerView();
}
