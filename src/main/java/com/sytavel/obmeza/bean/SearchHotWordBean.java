/*
 * Groups several search-word lists from one response: top searches, hot words, action words,
 * search words and a related-word list. Each SearchWordBean holds an id, a word and an action, set
 * only by its constructor.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHotWordBean {
    public ArrayList<SearchWordBean> top_searchs;
    public ArrayList<SearchWordBean> hot_words;
    public ArrayList<SearchWordBean> action_words;
    public ArrayList<SearchWordBean> search_words;
    public List<SearchWordBean> disney_relation_word;

    /**
     * SearchWordBean is Serializable while the outer class is not, so single words can be
     * serialized on their own but the whole container cannot.
     */
    public static class SearchWordBean implements Serializable{
        public SearchWordBean(String id, String word, String action) {
            this.id = id;
            this.word = word;
            this.action = action;
        }

        private String id;
        private String word;
        private String action;

        public String getAction() {
            return action;
        }

        public String getId() {
            return id;
        }

        public String getWord() {
            return word;
        }
    }
}
