/*
 * Shows a searchable, A–Z indexed list of states, countries or regions and reports the row the
 * user picks. Callers fill the static caches through cacheCountries, cacheRegions or cacheStates
 * before the view is ready. onContentViewReady reads the bundle, moves those caches into instance
 * lists, builds the adapter and search box, and then renders the first non-empty list. Search
 * filters allItems by prefix into visibleItems, the adapter's backing list, and leaving search
 * restores indexedItems. A tap goes to the bundle callback when one exists; otherwise it ends the
 * activity with a result, or first opens a site-change dialog for a country on another site.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.base.BaseFrg;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.SiteChangeRecyclerBinding;
import com.sytavel.obmeza.dialog.CountryPromptDialog;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.ui.address.CountrySiteHelper;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.decoration.ItemDecorationAddress;
import com.sytavel.obmeza.ui.holders.VHAddressTitle;
import com.sytavel.obmeza.ui.holders.VHText;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;
import com.sytavel.obmeza.ui.payment.PaymentInfoFragment4;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.ABCIndex;
import com.sytavel.obmeza.widget.ClearableEditText;

import page.PageUri;

import event.CountryChangedEvent;
import event.HeaderVisibilityEvent;
import event.RefreshEvent;

import navigation.CartNavigator;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.Callback2;

import org.json.JSONObject;

public class StateOrCountryChooseFragment extends BaseFrg {

    /**
     * Created only when the context implements PageUri; trackEvent silently does nothing while
     * this is null.
     */
    private EventTracker tracker;
    @BindView(R.id.searchContainer)
    ConstraintLayout searchContainer;
    @BindView(R.id.et_search)
    ClearableEditText clearableEditText;
    @BindView(R.id.btn_start_search)
    TextView cancel;
    @BindView(R.id.ln_container)
    LinearLayout lnContainer;
    @BindView(R.id.recycle_id)
    PullRecycler mRecycler;
    @BindView(R.id.m_text)
    TextView mSuggestText;
    
    /**
     * Read from the "key_bundle_interface" argument; when present, item taps go to it instead of
     * ending the activity with a result.
     */
    private @Nullable HomeSettingActivity.CountryPopupListener callback;

    /**
     * These static caches hand lists to the next instance. takeCachedLists copies each one and
     * then nulls it, so one cacheX call feeds a single fragment.
     */
    private static List<CountryBean> cachedCountryList;
    private static List<RegionImpl> cachedRegionList;
    private static List<State> cachedStateList;

    // cache the selected/current country to be processed later.
    private static CountryBean selectedCountry;

    /**
     * Taken from "key_bundle_index" and passed to LanguageUtils.buildIndex as the current index;
     * -1 when absent.
     */
    private int listIndex = -1;
    private boolean fromHomeSetting = false;
    private boolean requestConfigApi;

    /**
     * Only one of these three lists is displayed, chosen by loadCurrentList.
     */
    private @NonNull final List<ABCIndexBean> stateItems = new ArrayList<>();
    private @NonNull final List<ABCIndexBean> countryItems = new ArrayList<>();
    private @NonNull final List<ABCIndexBean> regionItems = new ArrayList<>();
    /**
     * Copy of the displayed list; the search filter scans this and never indexedItems.
     */
    private final List<ABCIndexBean> allItems = new ArrayList<>();
    /**
     * Filled by LanguageUtils.fillIndexLists and used to restore visibleItems whenever search mode
     * ends.
     */
    private final ArrayList<ABCIndexBean> indexedItems = new ArrayList<>();
    // pull recycler rootView adapter dataSet
    private final ArrayList<ABCIndexBean> visibleItems = new ArrayList<>();
    private ListAdapter<ABCIndexBean> adapter;
    private boolean hasSuggestions = false;
    /**
     * Set by refreshList from the first item's frontendCheckSite flag, and read once to show or
     * hide the change-site prompt.
     */
    private boolean hasCheckSite;

    @Override
    public String getTrackingPath() {
        return fromHomeSetting ? "obmeza://setting/country" : "obmeza://select_country";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.address_fragment_country_choose_4;
    }

    /**
     * Order matters: arguments and caches must be read before loadCurrentList uses listIndex and
     * the lists. initAdapter must run before initSearch, because initSearch calls
     * setSearchMode(false), which calls adapter.notifyDataSetChanged().
     */
    @Override
    protected void onContentViewReady(View view) {
        if (getContext() instanceof PageUri) {
            tracker = new EventTracker((PageUri) getContext());
        }
        readArguments();
        takeCachedLists();
        initAdapter();
        initSearch();
        loadCurrentList();

        // The title count always uses countryItems, so it is 0 when a state or region list is
        // shown.
        if (getHostActivity() != null && getHostActivity() instanceof StateOrCountryChooseActivity) {
            ((StateOrCountryChooseActivity) getHostActivity()).updateTitle(countryItems.size());
        }
        SiteChangeRecyclerBinding binding = SiteChangeRecyclerBinding.bind(view);
        // hasCheckSite was set just above, by refreshList inside loadCurrentList.
        if (hasCheckSite) {
            binding.changePrompt.setVisibility(View.VISIBLE);
        } else {
            binding.changePrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Under the states/countries/districts layout, control the display of the A-Z index according to whether there is data
     */
    private void refreshList(@NonNull List<ABCIndexBean> items, int currentIndex) {
        // Only the first item decides hasCheckSite; an empty list or a non-country first item
        // gives false.
        if (!items.isEmpty()) {
            ABCIndexBean item = items.get(0);
            if (item instanceof CountryBean) {
                CountryBean countryBean = (CountryBean) item;
                hasCheckSite = countryBean.frontendCheckSite;
            } else {
                hasCheckSite = false;
            }
        } else {
            hasCheckSite = false;
        }

        // indexLayout: size >= 2
        boolean indexLayout = !items.isEmpty() && items.size() >= 2;
        // hide suggestion text while size < 10
        hasSuggestions = !items.isEmpty() && items.size() < 10 ? false : indexLayout;
        // Worked cases: with 0 items, indexLayout is false and so is hasSuggestions; with 5 items
        // the size test forces false; with 12 items the result is indexLayout, which is true.
        mSuggestText.setVisibility(hasSuggestions ? View.VISIBLE : View.GONE);

        allItems.clear();
        allItems.addAll(items);

        // Resets any match highlight left by an earlier search, since each item's bold index is
        // otherwise kept.
        for (ABCIndexBean ti : allItems) {
            ti.setBoldRightIndex(-1);
        }

        final ArrayList<ABCIndex.Box> primaryList = new ArrayList<>();
        final ArrayList<ABCIndex.Box> secondList = new ArrayList<>();
        final HashMap<Integer, String> insertLabels = new HashMap<>();

        // selectedCountry (set by cacheCountries, or null after cacheRegions or cacheStates) and
        // currentIndex feed the index build. The result then fills indexedItems, both box lists
        // and the insert labels.
        LanguageUtils.IndexResult result = LanguageUtils.buildIndex(getContext(), items, selectedCountry, currentIndex);
        LanguageUtils.fillIndexLists(result, indexedItems, primaryList, secondList, insertLabels);

        // use the processed list
        visibleItems.clear();
        // visibleItems is the list instance the adapter was built with, so it is refilled in place
        // rather than replaced.
        visibleItems.addAll(indexedItems);

        // attach pull recycler rootView index layout
        if (indexLayout) {
            // The side index is attached only for two or more items; with fewer, no ABCIndex child
            // exists for setSearchMode to toggle.
            ABCIndex.attachRecyclerView(mRecycler.recyclerView, mRecycler.rootView, primaryList, secondList,
                    insertLabels, result);
        }
    }

    /**
     * assign cache to working values, then clear cache.
     */
    private void takeCachedLists() {
        // If more than one cache was filled, all are copied, but loadCurrentList shows states
        // first, then countries, then regions.
        if (cachedStateList != null) {
            stateItems.addAll(cachedStateList);
            cachedStateList.clear();
            cachedStateList = null;
        }
        if (cachedCountryList != null) {
            countryItems.addAll(cachedCountryList);
            cachedCountryList.clear();
            cachedCountryList = null;
        }
        if (cachedRegionList != null) {
            regionItems.addAll(cachedRegionList);
            cachedRegionList.clear();
            cachedRegionList = null;
        }
    }

    /**
     * The selected country, when given, is forced to the normal row type and kept for index
     * building; null clears the selection.
     */
    public static void cacheCountries(List<CountryBean> countries, CountryBean selected) {
        cachedCountryList = new ArrayList<>();
        cachedCountryList.addAll(countries);
        if(selected !=null){
            selected.setType_frontend(CountryBean.Type.type_normal);
        }
        selectedCountry = selected;
    }

    public static void cacheRegions(List<RegionImpl> regions) {
        cachedRegionList = new ArrayList<>();
        cachedRegionList.addAll(regions);
        // A region list clears any country selection left over from an earlier cacheCountries
        // call; cacheStates does the same.
        selectedCountry = null;
    }

    public static void cacheStates(List<State> states) {
        cachedStateList = new ArrayList<>();
        cachedStateList.addAll(states);
        selectedCountry = null;
    }

    private void initSearch() {
        cancel.setOnClickListener(this::onCancelClick);

        clearableEditText.setHint(getString(R.string.search_title));
        // Gaining focus shows the header and enters search mode; losing focus does nothing, so
        // search ends only through the cancel button.
        clearableEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RxBus.getInstance().post(new HeaderVisibilityEvent(true));
                    setSearchMode(true);
                }
            }
        });

        // Starting outside search hides the cancel button and loads visibleItems from
        // indexedItems, which is empty until loadCurrentList runs.
        setSearchMode(false);

        clearableEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every item gets the same bold index, the last typed character's position: "ca"
                // gives 1 and empty text gives -1.
                for (ABCIndexBean ti : allItems) {
                    // highlight match
                    ti.setBoldRightIndex(s.length() - 1);
                }
                filterByText(s.toString());
            }
        });

        setSearchMargin(false);
    }

    /**
     * Only the first ItemDecorationAddress is changed; the loop stops once it has set that
     * decoration's flag.
     */
    private void setItemDecorationEnabled(boolean hidden) {
        // set the divider flag on the first address decoration
        int decorationCount = mRecycler.recyclerView.getItemDecorationCount();
        for (int i = 0; i < decorationCount; i++) {
            RecyclerView.ItemDecoration itemDecoration = mRecycler.recyclerView.getItemDecorationAt(i);
            if (itemDecoration instanceof ItemDecorationAddress) {
                ItemDecorationAddress decorationAddress = (ItemDecorationAddress) itemDecoration;
                decorationAddress.dividerHidden = hidden;
                break;
            }
        }
    }

    /**
     * Cancelling leaves search and posts HeaderVisibilityEvent(false), undoing the event posted
     * when the box gained focus.
     */
    private void onCancelClick(View v) {
        setSearchMode(false);
        RxBus.getInstance().post(new HeaderVisibilityEvent(false));
    }

    private void initAdapter() {
        // Rows use two view types keyed by CountryBean.Type ordinals: normal rows get VHText and
        // title rows get VHAddressTitle. Pull-refresh and load-more are switched off because the
        // list is fixed.
        adapter = new ListAdapter<ABCIndexBean>(visibleItems, mRecycler, itemClickListener)
                .registerViewHolderClass(CountryBean.Type.type_normal.ordinal(), VHText.class)
                .registerViewHolderClass(CountryBean.Type.type_title.ordinal(), VHAddressTitle.class);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshEnabled(false);
        mRecycler.setLoadMoreEnabled(false);
    }

    private void readArguments() {
        // Without arguments the defaults remain: listIndex -1, both flags false and callback null.
        if (getArguments() == null) return;

        Bundle bundle = getArguments();
        listIndex = bundle.getInt("key_bundle_index", -1);
        fromHomeSetting = bundle.getBoolean("formHomeSetting");
        requestConfigApi = bundle.getBoolean("key_bundle_request_config_api", false);
        // The serializable extra is cast directly, so an object of another type throws
        // ClassCastException here.
        callback = (HomeSettingActivity.CountryPopupListener) bundle.getSerializable("key_bundle_interface");
    }

    /**
     * Dividers are hidden whenever filtering runs. Blank or whitespace-only text leaves the list
     * empty rather than full.
     */
    private void filterByText(String filter) {
        visibleItems.clear();
        setItemDecorationEnabled(true);
        if (TextUtils.isEmpty(filter.trim())) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Matching is a case-insensitive prefix test on trimmed text: " ca" becomes "CA" and
        // matches "Canada". Null items and items with null text are skipped.
        String upperInput = filter.trim()
                .toUpperCase();
        for (ABCIndexBean item : allItems) {
            if (item != null && item.getText() != null) {
                String firstName = item.getText().trim().toUpperCase();
                if (firstName.startsWith(upperInput)) {
                    visibleItems.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Entering search re-filters with the current text, so empty text shows an empty list until
     * the user types.
     */
    private void setSearchMode(boolean inSearch) {
        if (inSearch) {
            cancel.setVisibility(View.VISIBLE);
            if(hasSuggestions) mSuggestText.setVisibility(View.GONE);
            filterByText(clearableEditText.getText().toString());
        } else {
            cancel.setVisibility(View.GONE);
            if(hasSuggestions) mSuggestText.setVisibility(View.VISIBLE);
            clearableEditText.clearFocus();
            // setText("") triggers afterTextChanged and filterByText(""), which empties
            // visibleItems. The lines below refill it from indexedItems, so they must stay after
            // this call.
            clearableEditText.setText("");
            KeyboardUtil.hideKeyboard(getHostActivity(), cancel);

            setItemDecorationEnabled(false);
            visibleItems.clear();
            visibleItems.addAll(indexedItems);
            adapter.notifyDataSetChanged();
        }
        setSearchMargin(inSearch);

        // when search, show index recycler or not
        int childCount = mRecycler.rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mRecycler.rootView.getChildAt(i);
            if (child instanceof ABCIndex) {
                child.setVisibility(inSearch ? View.GONE : View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Margin end is 15dp outside search and 0dp in search, where the cancel button sits beside the
     * box.
     */
    private void setSearchMargin(boolean inSearch) {
        ViewGroup.LayoutParams lp = searchContainer.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMarginEnd(DensityUtils.dpToPx(inSearch ? 0.0F : 15.0F));
        }
        searchContainer.setLayoutParams(lp);
    }

    /**
     * Priority is states, then countries, then regions; if all three are empty, the empty region
     * list is rendered.
     */
    private void loadCurrentList() {
        if (!stateItems.isEmpty()) {
            refreshList(stateItems, listIndex);
        } else if (!countryItems.isEmpty()) {
            refreshList(countryItems, listIndex);
        } else {
            refreshList(regionItems, listIndex);
        }
    }

    private void trackEvent(String trackAction, String spmA, String spmB, JSONObject params) {
        if (tracker == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), trackAction, spmA, spmB, params));
    }

    /**
     * Routes taps in one of three ways: to the bundle callback, to a site-change dialog, or back
     * to the caller as a result.
     */
    private final OnItemClickListener2<ABCIndexBean> itemClickListener = new OnItemClickListener2<ABCIndexBean>() {
        @Override
        public void onItemClick(View v, View j, int pos, ABCIndexBean wrapper) {
            Integer position = wrapper.getOriginalPositionFrontend();
            if (callback == null) {
                // The site dialog opens only when there is no callback, the country has
                // frontendCheckSite set, and the device's site abbreviation is null or differs
                // from the country's. A matching site falls through to the normal result.
                if (wrapper instanceof CountryBean && ((CountryBean) wrapper).frontendCheckSite) {
                    CountryBean cb = (CountryBean) wrapper;
                    if (DeviceInfo.getInstance().siteAbbreviation == null || !DeviceInfo.getInstance().siteAbbreviation.equalsIgnoreCase(cb.site_abb)) {

                        CountryBean selected = CountryCodeUtil.getSelectedCountry(allItems);
                        Runnable primaryAction = () -> onCancelSiteChange();

                        Runnable secondaryAction = () -> onConfirmSiteChange(wrapper);

                        // The positive button keeps the current country and finishes; the negative
                        // button ships to the tapped country and starts the site switch.
                        Dialog countryDialog = new CountryPromptDialog.CountryDialogBuilder()
                                .setContext(getHostActivity())
                                .setPrimaryCountry(selected)
                                .setSecondaryCountry(cb)
                                .setHeadline(getHostActivity().getString(R.string.confirm_country))
                                .setMessage(getHostActivity().getString(R.string.price_will_change))
                                .setPositiveLabel(String.format(getHostActivity().getString(R.string.site_dialog_2_no_btn), selected == null ? "" : selected.getText()))
                                .setNegativeLabel(String.format("%s %s", getHostActivity().getString(R.string.Ship_To), cb.getText()))
                                .setPositiveAction(primaryAction)
                                .setNegativeAction(secondaryAction)
                                .build();
                        if (countryDialog != null) {
                            // When the host is paused, destroyed or finishing, or a bad-token
                            // error has been logged, the method returns before showing the dialog
                            // and before tracking.
                            if (getHostActivity() instanceof BaseAct && ((BaseAct) getHostActivity()).isPaused() || BadTokenExceptionLogger.hasBadTokenException() || getHostActivity().isDestroyed() || getHostActivity().isFinishing()) {
                                return;
                            }
                            countryDialog.show();
                        }
                        trackEvent("checkout_select_country_click", "setting_country-change_site-default-001", "setting_country-change_site-default-001", new JSONObject());
                        return;
                    }
                }
                // A row without an original position returns no result and leaves the activity
                // open.
                if (position == null) return;
                if (wrapper instanceof CountryBean && ((CountryBean) wrapper).isSuggested) {
                    TrackDispatcher.trackClick(new TrackClickBean(StateOrCountryChooseFragment.this,
                            "select_suggested_country-" + wrapper.getText(),
                            "select_suggested_country-" + wrapper.getText(),
                            new JSONObject()));
                }
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("BUNDLE_KEY_COUNTRY_SELECTED", wrapper.getKeyText());

                if (getHostActivity() == null) return;
                // The same result is passed straight to a PaymentInfoFragment4 found on the
                // checkout activity, using the request code from the arguments or -1.
                PaymentInfoFragment4 fragment = PaymentInfoFragment4.findInstance(ObmezaApplication.getCheckoutActivity());
                if (fragment != null) {
                    fragment.handleActivityResult(getArguments() != null ? getArguments().getInt("BUNDLE_KEY_COUNTRY_LIST_REQUEST_CODE", -1) : -1, Activity.RESULT_OK, intent);
                }
                getHostActivity().setResult(Activity.RESULT_OK, intent);
                getHostActivity().finish();
            } else {
                // The callback path needs a BaseAct host; otherwise the tap is ignored.
                if (getHostActivity() == null || !(getHostActivity() instanceof BaseAct)) return;
                callback.onCountryPicked((BaseAct) getHostActivity(), wrapper, position, requestConfigApi);
            }
        }

        private void onConfirmSiteChange(ABCIndexBean wrapper) {
            if (!(getHostActivity() instanceof BaseAct) || ((BaseAct) getHostActivity()).isPaused()) return;
            // The country list cache is cleared before switching sites, so later loads fetch lists
            // for the new site.
            CountryListCache.clear();
            Callback2<SiteInfo> siteInfoCallback = data -> applySiteChange(data);
            CountrySiteHelper.selectSite((BaseAct) getHostActivity(), wrapper.getKeyText(), siteInfoCallback);
            trackEvent("checkout_change_country_confirm", "setting_country-change_site-confirm-001", "setting_country-change_site-confirm-001", new JSONObject());
        }

        // A null SiteInfo leaves the activity open. On success it opens the cart, posts refresh
        // and country-changed events, and finishes.
        private void applySiteChange(SiteInfo data) {
            if (!(getHostActivity() instanceof BaseAct) || ((BaseAct) getHostActivity()).isPaused()) return;
            if (data == null) return;
            CartNavigator.navigate(getHostActivity(), null, null, null, getTrackingPath(), "", null, true, true, null);
            RxBus.getInstance().post(new RefreshEvent(data, null));
            RxBus.getInstance().post(new CountryChangedEvent());
            getHostActivity().finish();
        }

        private void onCancelSiteChange() {
            if (!(getHostActivity() instanceof BaseAct) || ((BaseAct) getHostActivity()).isPaused()) return;
            trackEvent("checkout_change_country_cancel", "setting_country-change_site-cancel-001", "setting_country-change_site-cancel-001", new JSONObject());
            getHostActivity().finish();
        }

    };

    /**
     * A range of 0 shows the location icon at the start side, which is the right side under RTL;
     * any other value removes the icons. Bounds must be set because setCompoundDrawables draws by
     * bounds.
     */
    public void setSuggestText(String text, int range) {
        if (range == 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.location);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (Util.isRtl()) {
                mSuggestText.setCompoundDrawables(null, null, drawable, null);
            } else {
                mSuggestText.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            mSuggestText.setCompoundDrawables(null, null, null, null);
        }
        mSuggestText.setText(text);
    }

}
