/*
 * Runs a native keyword search screen. It shows hot words fetched from the category service,
 * locally stored history chips with fold, expand and delete modes, and live associate suggestions
 * while the user types. The static launch helpers either start this activity for a result or open
 * the Flutter search page, depending on AppLocalConfig. Every entry point (keyboard submit, hot
 * word chip, history chip, suggestion tap) ends in either DeepLinkUtils.handleAction or
 * performSearch, then recordSearch and a click event. Each of these writes the shared searchType
 * and searchUrl fields and copies them into ObmezaApplication statics. onCreate starts the hot
 * word load, initView binds the views, and refreshHistory runs on every resume and again after the
 * first successful hot word response.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import navLists.Keep2;
import api2.ApiServices;
import callback.ActionCallback;
import event.RefreshEvent;
import callback.ItemClickListener;
import category.routing.CategoryRouteBuilder;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OnlineCelebrityBean;
import com.sytavel.obmeza.bean.SearchAssociateBean;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.adapter.SearchAssociateAdapter;
import com.sytavel.obmeza.ui.cateogry_search.SearchHositoryWordContainer;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.SearchHistoryUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroupWithMoreButton;
import com.sytavel.obmeza.widget.SearchLayoutView;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Keep2
public class ProductSearchCategoryAct extends BaseAct {

    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.btn_start_search)
    public TextView btn_start_search;
    @BindView(R.id.tv_clear_all)
    public TextView tvClearAll;
    @BindView(R.id.tv_done)
    public TextView tvDone;
    @BindView(R.id.rl_recent)
    public RelativeLayout recentHistoryContainer;
    @BindView(R.id.iv_clear_history)
    public View ivClearHistory;
    @BindView(R.id.ll_clear_history_expand_container)
    public LinearLayout llClearHistoryExpandContainer;
    @BindView(R.id.history_search_cons)
    public PatAutoLinefeedViewGroupWithMoreButton htCons;
    @BindView(R.id.top_search_cons)
    public PatAutoLinefeedViewGroup kwCons;
    @BindView(R.id.mainView)
    public SearchLayoutView mainView;
    @BindView(R.id.search_category)
    LinearLayout searchCategory;
    @BindView(R.id.search_associate)
    RecyclerView searchAssociate;


    /**
     * Created in initView before the text watcher is attached, so every fetchAssociates response
     * finds it ready. It also keeps the query whose suggestions it shows, for the click tracking.
     */
    private SearchAssociateAdapter associateAdapter;
    private EventTracker tracker;
    /**
     * Holds the list from the last refreshHistory read and is null before the first one.
     * removeHistoryWord does not shrink it, so onDoneClick sees the count from the last rebuild.
     */
    private List<String> historyWords;
    // 记录当前可见的历史搜索词
    private final List<String> visibleHistoryWords = new ArrayList<>();
    /**
     * default collpsed history
     */
    private boolean collapseHistory = true;
    /**
     * Replaced by each successful response. While it is non-empty, a non-refresh loadHotWords call
     * returns without a request.
     */
    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords = new ArrayList<>();
    /**
     * Rendered by showDefaultHotWords before the network result arrives. Nothing in this class
     * adds to it, and renderHotWords returns early on an empty list, so that call leaves the chip
     * area untouched.
     */
    private final ArrayList<SearchHotWordBean.SearchWordBean> defaultHotWords = new ArrayList<>();
    /**
     * Stored as searchType when a deep link handled the chosen word.
     */
    private final int typeSearchInput = 1;
    /**
     * Stored as searchType when a keyword results search was started instead.
     */
    private final int typeSearchHotWord = 2;
    /**
     * Starts at 0 and keeps the value from the previous search until another one sets it. It is
     * copied into ObmezaApplication.activityCount and into the search_type tracking field.
     */
    private int searchType = 0;
    // 搜索跳转url
    private String searchUrl = "";
    private final int entryForward = 1;// 搜索框进入
    private final int entryHotWord = 2;// 热搜词进入
    private final int entryHistory = 3;// 历史记录进入
    // 搜索框的提示词
    private SearchHotWordBean.SearchWordBean currentSearchWord;
    /**
     * After initView this is the intent list, else the application's list, else a new empty list.
     * The lookup loops in submitSearch, refreshHistory and trackHistoryExposure can therefore
     * iterate it directly.
     */
    private ArrayList<SearchHotWordBean.SearchWordBean> searchWordList;
    private boolean historyExpanded = true;
    /**
     * When true, history chips show close buttons, up to 5 lines are allowed, the clear-all/done
     * row is visible and the trash icon is hidden.
     */
    private boolean historyDeleteMode = false;
    /**
     * Merged with the per-word entries in trackHistoryExposure. Nothing in this class puts entries
     * into it.
     */
    private final HashMap<String, Object> baseExposureParams = new HashMap<>();
    /**
     * Rebuilt on every hot word response as relation words followed by action words. It is the
     * second lookup after searchWordList, so a typed or history word that matches both lists uses
     * the searchWordList entry.
     */
    private final List<SearchHotWordBean.SearchWordBean> relatedWords = new ArrayList<>();
    /**
     * Makes only the first successful hot word response fold the history and rebuild it. A failed
     * load leaves it true, so the next success still does this.
     */
    private boolean firstLoad = true;

    /**
     * Finishes only on ACTION_UP, so one back press (a down then an up event) closes the screen
     * once rather than twice.
     */
    private final SearchLayoutView.onKeyEventPreListener keyEventListener = new SearchLayoutView.onKeyEventPreListener() {
        @Override
        public void onKeyEventPre(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }
        }
    };

    /**
     * Skips the request when words are already loaded and refresh is false. beforeLoad runs
     * synchronously before the request, and afterLoad runs on success or failure unless the page
     * is already destroyed. The subscription is bound to DESTROY, so it is disposed with the
     * activity.
     */
    private void loadHotWords(ActionCallback beforeLoad, final ActionCallback afterLoad, boolean refresh) {
        if (hotWords.size() != 0 && !refresh) return;
        beforeLoad.onCall();
        ApiServices.getCategoryService().getSearchHotWords()
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer())

                .subscribe(new BaseObserver<SearchHotWordBean>(getApplicationContext()) {
                    @Override
                    public void onErrors(Throwable e) {
                        // After teardown the views must not be touched, so afterLoad is skipped as
                        // well.
                        if (isPageDestroyed()) return;
                        afterLoad.onCall();
                    }

                    @Override
                    public void onResponse(SearchHotWordBean bean) {
                        if (isPageDestroyed()) return;
                        afterLoad.onCall();
                        // Cleared first so words from an earlier response cannot still match in
                        // submitSearch or refreshHistory.
                        relatedWords.clear();
                        if (bean.disney_relation_word != null) {
                            relatedWords.addAll(bean.disney_relation_word);
                        }
                        if (bean.action_words != null) {
                            relatedWords.addAll(bean.action_words);
                        }
                        // The field takes the response list itself, and the chips are rebuilt from
                        // it. An empty or null list leaves the old chips, because renderHotWords
                        // returns early.
                        hotWords = bean.hot_words;
                        renderHotWords(hotWords);
                        // History is folded and rebuilt here so its chips can match against the
                        // relatedWords just loaded. onResume may already have built it before this
                        // response arrived.
                        if (firstLoad) {
                            firstLoad = false;
                            // fold history words by default
                            htCons.setFold(true, true);
                            refreshHistory();
                        }
                    }
                });
    }

    /**
     * Called once from initView. It wires focus handling and keyboard submit on the search field,
     * plus the three history edit controls.
     */
    private void bindSearchListeners() {
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The typed text colour depends on focus, and gaining focus toggles the soft
                // keyboard.
                et_search.setTextColor(hasFocus ? 0xFF444444 : 0xFF9BA5A7);
                if (hasFocus) {
                    KeyboardUtil.toggleKeyboard(getActivity());
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the Enter-key test checks event for
                // null before reading it. Only the key-down half of Enter counts, so one press
                // submits once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // An empty field with a non-empty hint word searches the hint and its action;
                    // for example, if the field is empty and the hint was set from
                    // currentSearchWord, the hint text and currentSearchWord.getAction() go to
                    // performForwardSearch. Otherwise the trimmed typed text goes to submitSearch,
                    // which searches nothing when it is blank.
                    if (currentSearchWord != null && !Util.isNullString(currentSearchWord.getWord()) &&
                            Util.isNullString(et_search.getText().toString())) {
                        String input = et_search.getHint().toString();
                        String action = currentSearchWord.getAction();
                        performForwardSearch(input, action);
                    } else {
                        String input = et_search.getText().toString().trim();
                        submitSearch(input);
                    }
                    // Clearing the field fires afterTextChanged with empty text, which hides the
                    // suggestion list and shows the category panel again. Returning true consumes
                    // the action.
                    et_search.setText("");
                    return true;
                }
                return false;
            }
        });
        // Clears stored history and all chips, then resets the view to folded, collapsed and not
        // in delete mode. The whole history block is hidden until refreshHistory finds words
        // again.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryUtils.clearSearchHistory();
                htCons.removeAllViews();
                htCons.setFold(true, true);
                recentHistoryContainer.setVisibility(View.GONE);
                llClearHistoryExpandContainer.setVisibility(View.GONE);
                historyDeleteMode = false;
                collapseHistory = true;
                TrackClickBean clickBean = new TrackClickBean(ProductSearchCategoryAct.this,
                        "search_keywords_history_clearall",
                        "search_keywords-history-clearall-001", "click_search-default-history_clearall");
                TrackDispatcher.trackClick(clickBean);
            }
        });

        tvDone.setOnClickListener(this::onDoneClick);
        ivClearHistory.setOnClickListener(this::onClearHistoryIconClick);
    }

    /**
     * Called from onCreate before the network load so the chip area can be filled at once; it does
     * nothing while defaultHotWords is empty.
     */
    private void showDefaultHotWords() {
        renderHotWords(defaultHotWords);
    }

    /**
     * Expands history. collapseHistory false makes the next rebuild allow 5 lines. The "..." chip
     * is removed and the widget unfolded before refreshHistory rebuilds the chips, so no more-view
     * is created this time.
     */
    private void onViewMoreClick(SearchHositoryWordContainer viewMoreText, View view) {
        //不再折叠历史词汇
        collapseHistory = false;
        historyExpanded = false;
        viewMoreText.setVisibility(View.GONE);
        htCons.removeView(viewMoreText);
        htCons.setFold(false, true);
        refreshHistory();
        TrackClickBean clickBean = new TrackClickBean(this, "search_keywords_history_viewmore",
                "search_keywords-history-viewmore-001", "click_search-default-history_viewmore");
        TrackDispatcher.trackClick(clickBean);
    }

    /**
     * Deletes one keyword from storage, its chip from the layout and its entry in
     * visibleHistoryWords. historyWords keeps the word until the next refreshHistory.
     */
    private void removeHistoryWord(String label, SearchHositoryWordContainer wordView, View v) {
        SearchHistoryUtils.removeSearchKeyword(label);
        htCons.removeView(wordView);
        visibleHistoryWords.remove(label);
    }

    /**
     * Leaves delete mode. If the last rebuild found no words, history stays hidden and collapsed.
     * Otherwise the trash icon returns and refreshHistory re-reads storage, which also hides the
     * block when every chip was deleted one by one.
     */
    private void onDoneClick(View view) {
        historyDeleteMode = false;
        llClearHistoryExpandContainer.setVisibility(View.GONE);
        // 保留之前是否两行展示
        if (historyWords == null || historyWords.size() == 0) {
            collapseHistory = true;
            recentHistoryContainer.setVisibility(View.GONE);
        } else {
            ivClearHistory.setVisibility(View.VISIBLE);
            // Reapplies the widget's cached fold flag before the rebuild, because delete mode
            // forced setFold(false, false).
            htCons.setFold(htCons.getFoldCache(), true);
            refreshHistory();
        }
    }

    /**
     * Enters delete mode. It shows the clear-all/done row, hides the trash icon and unfolds the
     * widget, then rebuilds so every chip gets a close button and up to 5 lines are allowed.
     */
    private void onClearHistoryIconClick(View view) {
        llClearHistoryExpandContainer.setVisibility(View.VISIBLE);
        ivClearHistory.setVisibility(View.GONE);
        historyDeleteMode = true;
        htCons.setFold(false, false);
        refreshHistory();
        TrackClickBean clickBean = new TrackClickBean(ProductSearchCategoryAct.this,
                "search_keywords_history_delete_icon",
                "search_keywords-history-delete_icon-001",
                "click_search-default-history_delete");
        TrackDispatcher.trackClick(clickBean);
    }

    /**
     * Triggered by each RefreshEvent on the bus. It forces a reload even when hot words exist and
     * passes the loading show/dismiss pair as the before and after callbacks.
     */
    private void onSearchRefresh(RefreshEvent event) throws Exception {
        loadHotWords(this::hideLoadingView, this::dismissLoadingDialog, true);
    }

    /**
     * Used as the afterLoad callback of the forced reload, so it runs on both success and error.
     */
    private void dismissLoadingDialog() {
        dismissDialog();
    }

    private void hideLoadingView() {
        showLoading();
    }

    /**
     * Static entry with a prefilled keyword. When AppLocalConfig.isOldSearchKey() is true it
     * starts this activity for a result with the keyword in "key", which initView puts into the
     * field. Otherwise it opens the Flutter search page; search_hint and search_words are added
     * only when they are non-empty, so a null word or keyword leaves that key out.
     */
    public static void launchSearch(Activity context,
                                    String searchKeyword,
                                    String lastUrl,
                                    int requestCode,
                                    SearchHotWordBean.SearchWordBean searchWord,
                                    ArrayList<SearchHotWordBean.SearchWordBean> searchWordList) {
        if (AppLocalConfig.getInstance().isOldSearchKey()) {
            Intent intent = new Intent(context, ProductSearchCategoryAct.class);
            intent.putExtra("key", searchKeyword);
            intent.putExtra("", lastUrl);
            intent.putExtra("searchWord", searchWord);
            intent.putExtra("searchWordList", searchWordList);
            context.startActivityForResult(intent, requestCode);
        } else {
            Bundle bundle = new Bundle();
            if (searchWord != null) {
                if (!TextUtils.isEmpty(searchWord.getWord())) {
                    bundle.putString("search_hint", searchWord.getWord());
                }
            }
            if (!TextUtils.isEmpty(searchKeyword)) {
                bundle.putString("search_words", searchKeyword);
            }
            FlutterRouting.openFlutterPage(context, FlutterPageNames.searchKeywordsKey, bundle);
        }
    }

    /**
     * Same routing as launchSearch. brandCode reaches only the Flutter bundle as brand_code, while
     * the native branch carries fromHome, the hint word and the word list.
     */
    public static void launchSearchWithBrand(Activity context,
                                             String brandCode, boolean fromHome,
                                             String lastUrl,
                                             int requestCode,
                                             SearchHotWordBean.SearchWordBean searchWord,
                                             ArrayList<SearchHotWordBean.SearchWordBean> searchWordList) {
        if (AppLocalConfig.getInstance().isOldSearchKey()) {
            Intent intent = new Intent(context, ProductSearchCategoryAct.class);
            intent.putExtra("fromHome", fromHome);
            intent.putExtra("", lastUrl);
            intent.putExtra("searchWord", searchWord);
            intent.putExtra("searchWordList", searchWordList);
            context.startActivityForResult(intent, requestCode);
        } else {
            Bundle bundle = new Bundle();
            if (searchWord != null) {
                if (!TextUtils.isEmpty(searchWord.getWord())) {
                    bundle.putString("search_hint", searchWord.getWord());
                }
            }
            if (!TextUtils.isEmpty(brandCode)) {
                bundle.putString("brand_code", brandCode);
            }
            FlutterRouting.openFlutterPage(context, FlutterPageNames.searchKeywordsKey, bundle);
        }
    }

    /**
     * Opens search without a hint or keyword. The Flutter branch passes a null bundle, and the
     * native branch sends only fromHome and lastUrl, so initView falls back to the application's
     * stored hint and word list.
     */
    public static void launchSearchFromHome(Activity context,
                                            boolean fromHome,
                                            String lastUrl,
                                            int requestCode) {
        if (AppLocalConfig.getInstance().isOldSearchKey()) {
            Intent intent = new Intent(context, ProductSearchCategoryAct.class);
            intent.putExtra("fromHome", fromHome);
            intent.putExtra("", lastUrl);
            context.startActivityForResult(intent, requestCode);
        } else {
            FlutterRouting.openFlutterPage(context, FlutterPageNames.searchKeywordsKey, null);
        }
    }

    /**
     * Like launchSearchWithBrand without a brand. Only the hint word reaches the Flutter page.
     */
    public static void launchSearchWithWord(Activity context,
                                            boolean fromHome,
                                            String lastUrl,
                                            int requestCode,
                                            SearchHotWordBean.SearchWordBean searchWord,
                                            ArrayList<SearchHotWordBean.SearchWordBean> searchWordList) {
        if (AppLocalConfig.getInstance().isOldSearchKey()) {
            Intent intent = new Intent(context, ProductSearchCategoryAct.class);
            intent.putExtra("fromHome", fromHome);
            intent.putExtra("", lastUrl);
            intent.putExtra("searchWord", searchWord);
            intent.putExtra("searchWordList", searchWordList);
            context.startActivityForResult(intent, requestCode);
        } else {
            Bundle bundle = new Bundle();
            if (searchWord != null) {
                if (!TextUtils.isEmpty(searchWord.getWord())) {
                    bundle.putString("search_hint", searchWord.getWord());
                }
            }
            FlutterRouting.openFlutterPage(context, FlutterPageNames.searchKeywordsKey, bundle);
        }
    }

    /**
     * Handles a hot word chip tap. The searched text is read from the tapped view, which
     * renderHotWords set to the bean's word. index is not read here; the position is already
     * encoded in the event codes.
     */
    private void onHotWordSelected(SearchHotWordBean.SearchWordBean wordBean, View view, int index, String eventType, String newEventCode, String oldEventCode, int entry) {
        // 打点数据
        JSONObject keywordParamsInfo = new JSONObject();
        JSONObject homeParamsInfo = new JSONObject();

        String keyWord = wordBean.getWord();
        String tid = TrackDispatcher.newTid();

        // A non-empty action is first offered to DeepLinkUtils.handleAction. If that returns
        // false, a keyword search runs and history is saved inside performSearch. If it returns
        // true, no search runs, so the keyword is saved here instead. In both cases searchUrl
        // becomes the action.
        if (isNavigableAction(wordBean.getAction())) {
            if (!DeepLinkUtils.handleAction(getActivity(), wordBean.getAction())) {
                performSearch(((TextView) view).getText().toString(), true, tid);
                searchType = typeSearchHotWord;
            } else {
                KeyboardUtil.hideKeyboard(getActivity(), et_search);
                searchType = typeSearchInput;
                // 保存搜索关键词
                String key = keyWord;
                SearchHistoryUtils.addSearchKeyword(key);
            }
            searchUrl = wordBean.getAction();
        } else {
            performSearch(((TextView) view).getText().toString(), true, tid);
            searchType = typeSearchHotWord;
            searchUrl = "";
        }
        // The keyword is reported to the backend whichever branch ran above.
        recordSearch(keyWord);

        // These statics are overwritten by every search entry point in this class with the latest
        // type and keyword.
        ObmezaApplication.activityCount = searchType;
        ObmezaApplication.lastCountry = keyWord;

        try {
            keywordParamsInfo.put("keyWord", keyWord);
            keywordParamsInfo.put("url", searchUrl);
            homeParamsInfo.put("search_keyword", keyWord);
            homeParamsInfo.put("search_type", searchType);
            homeParamsInfo.put("search_entry", entry);// 1搜索框，2热搜词，3搜索历史
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TrackClickBean trackClickBean;
        // The constructor is chosen by whether an old event code was passed. renderHotWords always
        // passes a non-empty one, so hot word clicks use the five-argument form.
        if (TextUtils.isEmpty(oldEventCode)) {
            trackClickBean = new TrackClickBean(this, eventType, newEventCode, keywordParamsInfo);
        } else {
            trackClickBean = new TrackClickBean(this, eventType, newEventCode, oldEventCode, keywordParamsInfo);
        }
        // The same tid was given to performSearch's af_search event, so the analytics event and
        // this click share an id.
        trackClickBean.setTid(tid);
        trackClickBean.setVarHomePositionContent(homeParamsInfo);
        TrackDispatcher.trackClick(trackClickBean);
    }

    /**
     * Logs the search and af_search analytics events before checking the key, so a blank key is
     * still logged. Then it hides the keyboard and optionally saves the key. A non-blank key
     * starting with "#" is first looked up through getOnlineCelebrity. Any other non-blank key
     * goes straight to the results page.
     */
    private void performSearch(String key, boolean saveKey, String tid) {

        Bundle bundle = new Bundle();
        bundle.putString("search_term", key);
        AnalyticsTracker.logEvent(this, "search", bundle);

        HashMap<String, Object> params = new HashMap<>();
        params.put("af_search_string", key);
        AnalyticsTracker.logAfEvent("af_search", params, tid);

        KeyboardUtil.hideKeyboard(getActivity(), et_search);
        // History chip taps pass false because their word is already stored. The other paths pass
        // true.
        if (saveKey) {
            SearchHistoryUtils.addSearchKeyword(key);
        }
        if (key != null && !Util.isNullString(key)) {
            // 网红搜索
            if (key.startsWith("#")) {
                // The lookup is bound to DESTROY. On success, an empty url falls back to the
                // normal results page for the same key, including the "#". Any other url is handed
                // to DeepLinkUtils.
                ApiServices.getCategoryService().getOnlineCelebrity(key)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer())
                        .subscribe(new BaseObserver<OnlineCelebrityBean>(getApplicationContext()) {
                            @Override
                            public void onResponse(OnlineCelebrityBean bean) {
                                if (isPageDestroyed()) return;
                                if (bean.url.equals("")) {
                                    openSearchPage(key, currentSearchWord, searchWordList);
                                } else {
                                    DeepLinkUtils.handleAction(ProductSearchCategoryAct.this.getActivity(), bean.url);
                                }
                            }

                            @Override
                            public void onErrors(Throwable e) {
                                ProductSearchCategoryAct.this.isPageDestroyed();
                            }
                        });
            } else {
                openSearchPage(key, currentSearchWord, searchWordList);
            }
        }
    }


    /**
     * Closes the screen first, then hides the keyboard tied to et_search. finishWithKeyboardHidden
     * also calls it.
     */
    @OnClick
    void btn_start_search() {
        finish();
        KeyboardUtil.hideKeyboard(getActivity(), et_search);
    }

    /**
     * The subscription is tied to the activity lifecycle through bindToLifecycle, and onCreate
     * calls this last, after the views are initialised.
     */
    private void registerRxBus() {
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(this.bindToLifecycle()).subscribe(this::onSearchRefresh);
    }

    /**
     * Opens the category results for a keyword and passes along the hint bean and word list this
     * screen holds. lastUrl is the same string getPageUrl returns, and the launch content is an
     * empty JSON object.
     */
    private void openSearchPage(String keyword, SearchHotWordBean.SearchWordBean searchWord,
                                ArrayList<SearchHotWordBean.SearchWordBean> searchWordList) {
        new CategoryRouteBuilder()
                .setContext(getActivity())
                .setSearchKeyword(keyword)
                .setSearchWord(searchWord)
                .setSearchWordList(searchWordList)
                .setLastUrl("obmeza://search")
                .setLaunchContent(new JSONObject())
                .launch();
    }


    /**
     * Runs for each non-empty text change. Errors are ignored, so the panels stay as they were.
     */
    private void fetchAssociates(String query) {
        ApiServices.getCategoryService().getOpenSearch(query)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<SearchAssociateBean>(this) {
                    @Override
                    public void onErrors(Throwable e) {

                    }

                    @Override
                    public void onResponse(SearchAssociateBean bean) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        // Null or empty suggestions fall to the else branch and show the category
                        // panel, whatever query they came from.
                        if (bean != null && !(bean.getDown_tips() == null || bean.getDown_tips().isEmpty())) {
                            // Drops responses for text the field no longer holds. For example, if
                            // "sh" is typed, then "sho", and the "sh" response arrives last, it is
                            // discarded because "sh" differs from "sho".
                            if (!TextUtils.equals(bean.getQuery(), et_search.getText())) {
                                return;
                            }
                            searchCategory.setVisibility(View.GONE);
                            searchAssociate.setVisibility(View.VISIBLE);
                            // The adapter keeps the query so the item click can report which
                            // keyword produced the tapped suggestion.
                            associateAdapter.setKeyword(bean.getQuery());
                            associateAdapter.setDataList(bean.getDown_tips());
                            JSONObject object = new JSONObject();
                            try {
                                object.put("keyword", bean.getQuery());
                                object.put(TrackingKeys.eventName, "search_keywords_associate_result");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // One exposure is sent per displayed suggestion list. The same JSON is
                            // stored under the plain code and under the combined old-plus-new code
                            // key.
                            Map<String, Object> eventPair = new HashMap<>();
                            eventPair.put("explore-search-associate", object);
                            eventPair.put("search_keywords-associate-result-001" + TrackingKeys.newTrackTag + "explore-search-associate", object);
                            JSONObject paramsInfo = EventParams.buildEventPayload(eventPair, "4");
                            TrackDispatcher.trackExposure(new TrackExposureBean(ProductSearchCategoryAct.this, paramsInfo));
                        } else {
                            searchAssociate.setVisibility(View.GONE);
                            searchCategory.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    /**
     * Resolves the hint bean and word list from the intent first, then from ObmezaApplication
     * statics. It sets up the suggestion list, binds the field listeners, and prefills the "key"
     * extra before watching text.
     */
    private void initView() {
        currentSearchWord = (SearchHotWordBean.SearchWordBean) getIntent().getSerializableExtra("searchWord");

        if (currentSearchWord == null) {
            currentSearchWord = ObmezaApplication.lastSearchWord;
        }

        if (currentSearchWord != null) {
            et_search.setHint(currentSearchWord.getWord());
        }

        searchWordList = (ArrayList<SearchHotWordBean.SearchWordBean>) getIntent().getSerializableExtra("searchWordList");
        if (searchWordList == null) {
            searchWordList = ObmezaApplication.searchWords;
        }

        if (searchWordList == null) {
            searchWordList = new ArrayList<>();
        }
        associateAdapter = new SearchAssociateAdapter(this);
        // Hides the keyboard when the finger moves downward over the suggestion list. lastY is a
        // boxed Float so the first event, with no previous Y, is skipped. For example, a lastY of
        // 100 and a currentY of 130 give 30 > 0, so the keyboard hides. Returning false lets the
        // RecyclerView still handle the touch.
        searchAssociate.setOnTouchListener(new View.OnTouchListener() {
            Float lastY = null;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float currentY = motionEvent.getY();
                if (lastY != null && currentY - lastY > 0) {
                    try {
                        KeyboardUtil.hideKeyboard(ProductSearchCategoryAct.this, view);
                    } catch (Exception e) {
                    }
                }
                lastY = motionEvent.getY();
                return false;
            }
        });
        // Any scroll with positive dy also hides the keyboard. Failures from the hide call are
        // swallowed.
        searchAssociate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // 往上滑动
                    try {
                        KeyboardUtil.hideKeyboard(ProductSearchCategoryAct.this, recyclerView);
                    } catch (Exception e) {
                    }
                }
            }
        });
        searchAssociate.setLayoutManager(new LinearLayoutManager(this));
        searchAssociate.setAdapter(associateAdapter);
        // A suggestion tap is ignored inside the short debounce window. Otherwise it switches back
        // to the category panel, tracks the tap and searches the tapped text through submitSearch,
        // so hot and related word actions still apply.
        associateAdapter.setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(int index, String data, String s) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                searchAssociate.setVisibility(View.GONE);
                searchCategory.setVisibility(View.VISIBLE);
                JSONObject object = new JSONObject();
                try {
                    object.put("keyword", associateAdapter.getKeyword());
                    object.put("word", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event codes use 1-based positions, so index 0 is reported as position 1.
                String eventCode = "search_keywords-associate-default-" + String.format("%s", EventParams.formatThreeDigits(index + 1));
                String newEventCode = String.format("click_search-associate-bar-%s", EventParams.formatThreeDigits(index + 1));
                TrackClickBean clickBean = new TrackClickBean(ProductSearchCategoryAct.this,
                        "search_keywords_associate",
                        eventCode, newEventCode, object);
                TrackDispatcher.trackClick(clickBean);
                submitSearch(data);
            }
        });
        // Listeners are bound before requestFocus, so the focus listener runs for this focus gain
        // and toggles the keyboard.
        bindSearchListeners();
        et_search.requestFocus();//方法一开始搜索框获得焦点
        btn_start_search.setVisibility(View.VISIBLE);
        // The prefilled keyword is set before the TextWatcher is attached, so it does not trigger
        // a suggestion request. The cursor is moved to its end.
        String key = getIntent().getStringExtra("key");
        et_search.setText(key);
        if (!TextUtils.isEmpty(key)) {
            et_search.setSelection(key.length());
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns to the category panel without a request.
                if (TextUtils.isEmpty(s)) {
                    searchAssociate.setVisibility(View.GONE);
                    searchCategory.setVisibility(View.VISIBLE);
                    return;
                }
                fetchAssociates(s.toString());
            }
        });
    }

    /**
     * Null or empty actions are never navigable. The remaining contains checks decide non-empty
     * ones.
     */
    private boolean isNavigableAction(String action) {
        return !TextUtils.isEmpty(action) && (!action.contains("webpage") || action.contains("") ||
                action.contains("http://") || action.contains("https://") ||
                action.contains("customscheme://") || action.contains("customschemes://"));
    }

    /**
     * Reports the searched word with the user id. It subscribes on the io scheduler and observes
     * on the main thread, and both results are ignored.
     */
    private void recordSearch(String word) {
        ApiServices.getCategoryService()
                .record(word, ObmezaApplication.getUid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    public void onResponse(String s) {

                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    /**
     * For each visible history word it finds the case-insensitive match in searchWordList and
     * reports that word's action as url when it is navigable; otherwise url is an empty string.
     * Each word is stored under the new code and the combined code, then merged with
     * baseExposureParams into one exposure event.
     */
    private void trackHistoryExposure(List<String> subList) {
        if (subList == null || subList.size() == 0) return;
        Map<String, Object> eventPair = new HashMap<>();
        for (int i = 0; i < subList.size(); i++) {
            String label = subList.get(i);
            SearchHotWordBean.SearchWordBean hotWord = null;
            if (!Util.isNullString(label)) {
                for (SearchHotWordBean.SearchWordBean searchWord : searchWordList) {
                    if (searchWord != null && label.equalsIgnoreCase(searchWord.getWord())) {
                        hotWord = searchWord;
                        break;
                    }
                }
            }
            JSONObject keywordParamsInfo = new JSONObject();
            try {
                keywordParamsInfo.put("keyWord", label);
                if (hotWord != null && isNavigableAction(hotWord.getAction())) {
                    keywordParamsInfo.put("url", hotWord.getAction());
                } else {
                    keywordParamsInfo.put("url", "");
                }
                keywordParamsInfo.put(TrackingKeys.eventName, "search_keywords_history");
                String eventCode = "search_keywords-history-default-" + String.format("%s",
                        EventParams.formatThreeDigits(i + 1));
                String newEventCode = "show_search-default-history-" + EventParams.formatThreeDigits(i + 1);
                eventPair.put(newEventCode, keywordParamsInfo);
                eventPair.put(eventCode + TrackingKeys.newTrackTag + newEventCode, keywordParamsInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject paramsInfo = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(baseExposureParams, eventPair), "");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, paramsInfo));
    }

    /**
     * Re-reads stored history and rebuilds every chip from scratch, then reports which words fit.
     * The line limit depends on delete mode and collapseHistory, and the more-view depends on the
     * widget's fold flag.
     */
    private void refreshHistory() {
        historyWords = SearchHistoryUtils.getSearchHistory();
        final int count = historyWords.size();
        // With no words, only the chip group and its container are hidden; the delete-mode flag is
        // left as it is.
        if (count == 0) {
            htCons.setVisibility(View.GONE);
            recentHistoryContainer.setVisibility(View.GONE);
            return;
        } else {
            recentHistoryContainer.setVisibility(View.VISIBLE);
            // The clear-all/done row and the trash icon are shown in turn, never together.
            llClearHistoryExpandContainer.setVisibility((historyDeleteMode ? View.VISIBLE : View.GONE));
            ivClearHistory.setVisibility((historyDeleteMode ? View.GONE : View.VISIBLE));

            htCons.setVisibility(View.VISIBLE);
            htCons.removeAllViews();
            // 保留之前展开/收起的状态
            int maxLine = historyDeleteMode || !collapseHistory ? 5 : 2;
            // Gives 5 lines in delete mode or after "view more", and 2 otherwise.
            htCons.setMaxLineSum(maxLine);
            SearchHositoryWordContainer more = null;
            // A folded widget gets a "..." chip of 48 by 35 design dp, tagged with R.id.more_view
            // and registered with setMoreView. It is added after the word chips below, so it sits
            // last.
            if (htCons.getFold()) {
                more = new SearchHositoryWordContainer(this);
                final SearchHositoryWordContainer viewMoreText = more;
                more.setOnClickListener(v -> this.onViewMoreClick(viewMoreText, v));
                int height = ViewUtils.designDpToPx(35f);
                int width = ViewUtils.designDpToPx(48f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.gravity = Gravity.CENTER;
                more.setText("...");
                more.setLayoutParams(params);
                more.setGravity(Gravity.CENTER);
                more.setTag(R.id.more_view, R.id.more_view);
                // 添加查看更多按钮
                htCons.setMoreView(more);
            }
            // 初始化历史搜索词
            for (int i = 0; i < historyWords.size(); i++) {
                String label = historyWords.get(i);
                final SearchHositoryWordContainer wordView = new SearchHositoryWordContainer(this);
                wordView.setText(label);
                wordView.setGravity(Gravity.CENTER);
                // The close listener captures this label and chip, so deleting removes exactly
                // this entry.
                wordView.setCloseListener(v -> this.removeHistoryWord(label, wordView, v));
                // 编辑删除模式
                wordView.setCloseVisible(historyDeleteMode);
                // Matches are looked up when the chip is built, first in searchWordList, then in
                // relatedWords, ignoring case. A later relatedWords reload is not seen by this
                // chip until the next rebuild.
                SearchHotWordBean.SearchWordBean hotWord = null;
                if (!Util.isNullString(label))
                    for (SearchHotWordBean.SearchWordBean searchWord : searchWordList) {
                        if (searchWord != null && label.equalsIgnoreCase(searchWord.getWord())) {
                            hotWord = searchWord;
                            break;
                        }
                    }
                SearchHotWordBean.SearchWordBean relateWord = null;
                if (relatedWords != null) {
                    for (int j = 0; j < relatedWords.size(); j++) {
                        SearchHotWordBean.SearchWordBean searchWord = relatedWords.get(j);
                        if (searchWord != null && label.equalsIgnoreCase(searchWord.getWord())) {
                            relateWord = searchWord;
                            break;
                        }
                    }
                }

                final SearchHotWordBean.SearchWordBean finalHotWord = hotWord;
                final SearchHotWordBean.SearchWordBean finalRelateWord = relateWord;
                int position = i + 1;
                wordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Util.isNullString(label)) {
                            JSONObject keywordParamsInfo = new JSONObject();
                            JSONObject homeParamsInfo = new JSONObject();
                            String tid = TrackDispatcher.newTid();
                            // 没有匹配的数据，直接搜索
                            if (finalHotWord == null && finalRelateWord == null) {
                                // A word with no matching bean is searched as plain text with
                                // saveKey false, because it is already in history.
                                performSearch(label, false, tid);
                                searchType = typeSearchHotWord;
                                searchUrl = "";
                            } else {

                                final SearchHotWordBean.SearchWordBean wordBean;
                                // A searchWordList match wins over a related word when both exist.
                                if (finalHotWord != null) {
                                    wordBean = finalHotWord;
                                } else {
                                    wordBean = finalRelateWord;// 有乐园关联词需要
                                }


                                // Same deep link decision as for hot words, except no history is
                                // written in either branch, because the word is already stored.
                                if (isNavigableAction(wordBean.getAction())) {
                                    if (!DeepLinkUtils.handleAction(getActivity(), wordBean.getAction())) {
                                        performSearch(label, false, tid);
                                        searchType = typeSearchHotWord;
                                    } else {
                                        KeyboardUtil.hideKeyboard(getActivity(), et_search);
                                        searchType = typeSearchInput;
                                    }
                                    searchUrl = wordBean.getAction();
                                } else {
                                    performSearch(label, false, tid);
                                    searchType = typeSearchHotWord;
                                    searchUrl = "";
                                }
                            }
                            // Recording, the statics and the click event happen on every tap of a
                            // non-blank label. The event uses entryHistory and the chip's 1-based
                            // position.
                            recordSearch(label);
                            ObmezaApplication.activityCount = searchType;
                            ObmezaApplication.lastCountry = label;

                            try {
                                keywordParamsInfo.put("keyWord", label);
                                keywordParamsInfo.put("url", searchUrl);
                                homeParamsInfo.put("search_keyword", label);
                                homeParamsInfo.put("search_type", searchType);
                                homeParamsInfo.put("search_entry", entryHistory);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // 点击历史
                            String eventCode = "search_keywords-history-default-" + String.format("%s", EventParams.formatThreeDigits(position));
                            String newEventCode = "click_search-default-history-" + EventParams.formatThreeDigits(position);
                            TrackClickBean clickBean = new TrackClickBean(ProductSearchCategoryAct.this,
                                    "search_keywords_history",
                                    eventCode, newEventCode, keywordParamsInfo);
                            clickBean.setTid(tid);
                            clickBean.setVarHomePositionContent(homeParamsInfo);
                            TrackDispatcher.trackClick(clickBean);
                        }
                    }
                });

                // Chips wrap their text width and are 35 design dp tall.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewUtils.designDpToPx(35f));
                htCons.addView(wordView, layoutParams);
            }
            if (more != null)
                htCons.addView(more);

            // Posted so that mShowCount is read from the widget's queue after all chips have been
            // added, rather than during the loop.
            htCons.post(new Runnable() {
                @Override
                public void run() {
                    visibleHistoryWords.clear();
                    // The count is clamped to [0, size]. With 10 words and mShowCount 6, the first
                    // 6 are reported; a negative mShowCount gives an empty list, and
                    // trackHistoryExposure then returns without sending.
                    visibleHistoryWords.addAll(historyWords.subList(0, Math.max(0, Math.min(htCons.mShowCount, historyWords.size()))));
                    trackHistoryExposure(visibleHistoryWords);
                }
            });

        }
    }

    /**
     * A null or empty list returns early and keeps the current chips. Otherwise all chips are
     * rebuilt and one exposure event covering them is sent.
     */
    private void renderHotWords(ArrayList<SearchHotWordBean.SearchWordBean> hotWords) {
        if (hotWords == null || hotWords.size() == 0) return;
        // 初始化热门搜索词
        kwCons.removeAllViews();
        for (int i = 0; i < hotWords.size(); i++) {
            final SearchHotWordBean.SearchWordBean wordBean = hotWords.get(i);
            // A null bean is skipped, but positions still follow the list index, so the chip after
            // a null at index 1 gets position 3.
            if (wordBean == null) continue;
            final String word = wordBean.getWord();
            // The group becomes visible only once at least one non-null bean exists.
            kwCons.setVisibility(View.VISIBLE);
            final TextView wordView = new TextView(this);
            int w = ViewUtils.designDpToPx(18f);
            int h = ViewUtils.designDpToPx(6f);
            wordView.setGravity(Gravity.CENTER);
            wordView.setMaxLines(1);// 最多一行
            wordView.setEllipsize(TextUtils.TruncateAt.END);
            wordView.setBackground(getDrawable(R.drawable.search_history_word_bg_4));
            TextStyleUtils.setStyle14Color(wordView, R.color.pat_black_1);
            wordView.setMaxWidth(ViewUtils.designDpToPx(200f));
            wordView.setText(word);
            wordView.setPadding(w, h, w, h);
            // The 1-based position is captured for the click codes, matching the exposure codes
            // built below.
            int position = i + 1;
            wordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHotWordSelected(wordBean, v, position, "search_keywords_hotwords", String.format("search_keywords-hotword-default-%s",
                            TrackParamsUtil.formatThreeDigits(position)), "click_search-default-hotword-" + TrackParamsUtil.formatThreeDigits(position), entryHotWord);
                }
            });

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.designDpToPx(35f));
            kwCons.addView(wordView, layoutParams);

            // 曝光打点
            JSONObject keywordParamsInfo = new JSONObject();
            try {
                keywordParamsInfo.put("keyWord", word);
                keywordParamsInfo.put("url", wordBean.getAction());
                keywordParamsInfo.put(TrackingKeys.eventName, "search_keywords_hotwords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String eventCode = String.format("search_keywords-hotword-default-%s", TrackParamsUtil.formatThreeDigits(position));
            String newEventCode = "show_search-default-hotword-" + TrackParamsUtil.formatThreeDigits(position);
            // hotWordExposure is a field keyed by position code, so a later render overwrites the
            // entries for the positions it shares with an earlier one.
            hotWordExposure.put(newEventCode, keywordParamsInfo);
            hotWordExposure.put(eventCode + TrackingKeys.newTrackTag + newEventCode, keywordParamsInfo);
        }
        JSONObject paramsInfo = EventParams.buildEventPayloadWithUtil(hotWordExposure, "");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, paramsInfo));
    }

    //type entryForward搜索框，2热搜词
    private void performForwardSearch(String key, String action) {
        // Searches the field's hint with its action. entry is always entryForward. History is
        // saved in both branches: inside performSearch, or directly when the deep link was
        // handled. searchUrl is not touched; the action goes into the tracking url instead.
        int entry;
        JSONObject homeParamsInfo = new JSONObject();
        final String tid = TrackDispatcher.newTid();
        if (isNavigableAction(action)) {
            if (!DeepLinkUtils.handleAction(getActivity(), action)) {
                performSearch(key, true, tid);
                searchType = typeSearchHotWord;
                entry = entryForward;
            } else {
                SearchHistoryUtils.addSearchKeyword(key);
                KeyboardUtil.hideKeyboard(getActivity(), et_search);
                searchType = typeSearchInput;
                entry = entryForward;
            }
        } else {
            performSearch(key, true, tid);
            searchType = typeSearchHotWord;
            entry = entryForward;
        }
        ObmezaApplication.activityCount = searchType;
        ObmezaApplication.lastCountry = key;
        JSONObject keywordParamsInfo = new JSONObject();
        try {
            keywordParamsInfo.put("keyWord", key);
            keywordParamsInfo.put("url", action);
            homeParamsInfo.put("search_keyword", key);
            homeParamsInfo.put("search_type", searchType);
            homeParamsInfo.put("search_entry", entry);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recordSearch(key);

        TrackClickBean clickBean = new TrackClickBean(this, "search_keywords_forward", "search_keywords-forward-default-001",
                "click_search_forward", keywordParamsInfo);
        clickBean.setTid(tid);
        clickBean.setVarHomePositionContent(homeParamsInfo);
        TrackDispatcher.trackClick(clickBean);

    }

    /**
     * Shared by submitSearch for a matched bean. Unlike the hot word path it saves the keyword in
     * both branches and leaves searchUrl unchanged.
     */
    private void searchMatchedWord(String key, @NotNull SearchHotWordBean.SearchWordBean trackBean, String newTid) {
        if (isNavigableAction(trackBean.getAction())) {
            if (!DeepLinkUtils.handleAction(getActivity(), trackBean.getAction())) {
                performSearch(key, true, newTid);
                searchType = typeSearchHotWord;
            } else {
                SearchHistoryUtils.addSearchKeyword(key);
                KeyboardUtil.hideKeyboard(getActivity(), et_search);
                searchType = typeSearchInput;
            }
        } else {
            performSearch(key, true, newTid);
            searchType = typeSearchHotWord;
        }
    }

    //type entryForward搜索框，2热搜词
    private void submitSearch(String key) {
        // Searches typed or suggested text. A blank key runs no search and no recordSearch, yet
        // the statics and click event are still written with the previous searchType. A non-blank
        // key is matched case-insensitively against searchWordList, then relatedWords.
        JSONObject homeParamsInfo = new JSONObject();
        final String tid = TrackDispatcher.newTid();
        if (!Util.isNullString(key)) {
            SearchHotWordBean.SearchWordBean hotWord = null;
            for (int i = 0; i < searchWordList.size(); i++) {
                SearchHotWordBean.SearchWordBean searchWord = searchWordList.get(i);
                if (searchWord != null && key.equalsIgnoreCase(searchWord.getWord())) {
                    hotWord = searchWord;
                    break;
                }
            }
            SearchHotWordBean.SearchWordBean relateWord = null;
            if (relatedWords != null) {
                for (int i = 0; i < relatedWords.size(); i++) {
                    SearchHotWordBean.SearchWordBean searchWord = relatedWords.get(i);
                    if (searchWord != null && key.equalsIgnoreCase(searchWord.getWord())) {
                        relateWord = searchWord;
                        break;
                    }
                }
            }
            // A searchWordList match takes priority over a related word; with neither, a plain
            // keyword search runs.
            if (hotWord != null) {
                searchMatchedWord(key, hotWord, tid);
            } else if (relateWord != null) {
                searchMatchedWord(key, relateWord, tid);
            } else {
                performSearch(key, true, tid);
                searchType = typeSearchHotWord;
            }
            recordSearch(key);
        }
        ObmezaApplication.activityCount = searchType;
        ObmezaApplication.lastCountry = key;
        JSONObject keywordParamsInfo = new JSONObject();
        try {
            keywordParamsInfo.put("keyWord", key);
            // The tracked url here is always an empty string, even when a matched bean carried an
            // action.
            keywordParamsInfo.put("url", "");
            homeParamsInfo.put("search_keyword", key);
            homeParamsInfo.put("search_type", searchType);
            homeParamsInfo.put("search_entry", entryForward);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackClickBean clickBean = new TrackClickBean(this, "search_keywords_forward", "search_keywords-forward-default-001",
                "click_search_forward", keywordParamsInfo);
        clickBean.setTid(tid);
        clickBean.setVarHomePositionContent(homeParamsInfo);
        TrackDispatcher.trackClick(clickBean);
    }

    /**
     * The initial load uses no-op callbacks and refresh false, so it is skipped when hot words are
     * already present.
     */
    private void loadHotWordsIfEmpty() {
        loadHotWords(()->{}, ()->{}, false);
    }

    /**
     * The same string is used as lastUrl when opening results from this screen.
     */
    @Override
    public String getPageUrl() {
        return "obmeza://search";
    }

    /**
     * The order matters: base setup and view binding come first in super.onCreate, then default
     * words are shown before the network load starts. initView must run before registerRxBus, so
     * refresh events find the views and adapter ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tracker = new EventTracker(this);
        mainView.setOnClickListener(hideKeyboardListener);
        mainView.setKeyEventPreListener(keyEventListener);
        showDefaultHotWords();
        loadHotWordsIfEmpty();
        initView();
        registerRxBus();
    }

    /**
     * The keyboard is hidden through et_search after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyboard(getActivity(), et_search);
    }

    /**
     * History is rebuilt on every resume, so keywords saved by searches that left this screen
     * appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshHistory();
    }

    /**
     * As a field initializer it exists before onCreate passes it to mainView. Tapping the empty
     * background hides the keyboard.
     */
    private final View.OnClickListener hideKeyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardUtil.hideKeyboard(getActivity(), et_search);
        }
    };

    @Override
    public String getPageName() {
        return "search_keywords";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_product_search_4;
    }
    /**
     * Collects the hot word exposure entries across renders and is never cleared in this class.
     */
    Map<String, Object> hotWordExposure = new HashMap<>(1);

    // The body the AspectJ closure ProductSearchCategoryInvoker runs.
    static void finishWithKeyboardHidden(ProductSearchCategoryAct act, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates to the instance method, so the activity finishes before its keyboard is
        // hidden.
        act.btn_start_search();
    }
}
