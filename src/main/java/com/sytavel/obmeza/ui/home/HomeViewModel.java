/*
 * Holds shared home-screen state as private MutableLiveData fields: hot word, tab index, index
 * response, scroll position, and the states of the home and hot-word requests. Values are written
 * only through the setters below. Each setter uses setValue, so each one must be called on the
 * main thread.
 */
package com.sytavel.obmeza.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.ui.home.module.IndexResp;

public class HomeViewModel extends ViewModel {

    /**
     * Each LiveData starts with no value, so observers receive nothing until the matching setter
     * has run once.
     */
    private final MutableLiveData<SearchHotWordBean> hotWord = new MutableLiveData<>();
    private final MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
    private final MutableLiveData<IndexResp> indexResp = new MutableLiveData<>();
    private final MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();
    /** 1 once the home (or hot word) request answered, 2 when it failed. */
    private final MutableLiveData<Integer> homeState = new MutableLiveData<>();
    /**
     * Set through setHotWordState, in the same way that homeState is set through setHomeState.
     */
    private final MutableLiveData<Integer> hotWordState = new MutableLiveData<>();

    public HomeViewModel() {
    }

    public void setIndexResp(IndexResp indexResp) {
        this.indexResp.setValue(indexResp);
    }

    /**
     * Takes a boxed Integer, so null can be stored as a scroll position; setTabIndex, by contrast,
     * takes a primitive int.
     */
    public void setScrollPosition(Integer position) {
        this.scrollPosition.setValue(position);
    }

    public void setTabIndex(int index) {
        tabIndex.setValue(index);
    }

    public void setHotWord(SearchHotWordBean hotWord) {
        this.hotWord.setValue(hotWord);
    }

    public void setHomeState(int state) {
        homeState.setValue(state);
    }

    public void setHotWordState(int state) {
        hotWordState.setValue(state);
    }
}
