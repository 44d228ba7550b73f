package com.sytavel.obmeza.widget.track.interfaces;

/**
 * 外部可见接口
 */
public interface OnItemVisibleListener {

    /**
     * 元素可见回调
     *
     * @param isVisibleForLogic      逻辑可见（RecycleView可见 & 逻辑可见开关 & Rect的height/width > measure值的1/2）
     * @param firstVisibleItemPosition
     * @param lastVisibleItemPosition
     */
    void onItemViewVisible(boolean isVisibleForLogic, int firstVisibleItemPosition, int lastVisibleItemPosition);
}
