/*
 * Picker screen that lists states, countries or regions with an alphabetic side index and a prefix
 * search. Callers first stage the list in static fields with setCountries, setRegions or
 * setStates, then launch it with one of the start methods. onCreate moves the staged lists into
 * instance lists and shows the first non-empty one, checking states, then countries, then regions.
 * populateList builds the index through LanguageUtils and fills originalItems and data; searching
 * filters allItems into data, and cancelling restores originalItems. A tap either finishes with a
 * RESULT_OK intent carrying the item's original position and key text, or goes to a Callback
 * passed in the intent. When dialogMode and the feature flag are both on, the window becomes a
 * bottom-anchored panel at 90% of screen height.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.ui.address.ShippingInfoActivity;
import com.sytavel.obmeza.ui.decoration.ItemDecorationAddress;
import com.sytavel.obmeza.ui.holders.VHAddressTitle;
import com.sytavel.obmeza.ui.holders.VHText;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingsAct;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.LanguageUtils;
import display.DisplayUtils;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.ABCIndex;
import com.sytavel.obmeza.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

/**
 * 选择收货信息-之州.
 */
public class StateOrCountryChooseAct extends BaseListAct<ABCIndexBean> {
    /**
     * Static, so it must be set before launch. onDestroy resets it to false, so it applies only
     * until this screen is destroyed.
     */
    public static boolean dialogMode;
    /**
     * The lists are staged in static fields rather than intent extras. mergePendingLists consumes
     * each one once and then nulls it.
     */
    private static List<CountryBean> pendingCountries;
    private static List<RegionImpl> pendingRegions;
    private static List<State> pendingStates;
    /**
     * Passed to LanguageUtils.buildIndex. setRegions and setStates clear it, so a country from an
     * earlier staging never reaches a region or state list.
     */
    private static CountryBean selectedCountry;
    /**
     * Read from AppConfig once, at construction.
     */
    private boolean featureEnabled;
    /**
     * Set only when a staged country list was merged. updateTitle uses it to colour title index 0
     * red.
     */
    private boolean hasCountries;
    @BindView(R.id.ln_container)
    LinearLayout lnContainer;
    /**
     * Comes from the "key_bundle_interface" extra. When it is non-null, taps go to it instead of
     * finishing with a result.
     */
    @Nullable
    private HomeSettingsAct.Callback pickListener;
    /**
     * Comes from the "key_bundle_interface2" extra. It is called with the current data each time
     * scrolling stops.
     */
    @Nullable
    private ResultCallback<Void, RecyclerView, List<ABCIndexBean>, Void> scrollListener;
    /**
     * Whether the m_text header is shown. setSearchActive toggles that view only when this is
     * true.
     */
    private boolean showHeader;
    @NonNull
    private final List<ABCIndexBean> states;
    @NonNull
    private final List<ABCIndexBean> countries;
    @NonNull
    private final List<ABCIndexBean> regions;
    /**
     * The unindexed source list that filterItems searches.
     */
    private final List<ABCIndexBean> allItems;
    /**
     * The indexed list that data is reset to when search ends.
     */
    private final ArrayList<ABCIndexBean> originalItems;

    public StateOrCountryChooseAct() {
        this.hasCountries = false;
        this.showHeader = false;
        // featureEnabled is fixed here, so isDialogLayout already has its value whenever setTheme
        // or onCreate calls it.
        this.featureEnabled = AppConfig.getInstance().isFeatureEnabled();
        this.states = new ArrayList<ABCIndexBean>();
        this.countries = new ArrayList<ABCIndexBean>();
        this.regions = new ArrayList<ABCIndexBean>();
        this.allItems = new ArrayList<ABCIndexBean>();
        this.originalItems = new ArrayList<ABCIndexBean>();
    }

    private void populateList(@NonNull List<ABCIndexBean> allItems, int selectedIndex) {
        // Needs at least 2 items. Five items give hasIndex true but showHeader false (under ten).
        // One item gives both false. Zero items give showHeader equal to hasIndex, which is false.
        // Thirty items give both true.
        boolean hasIndex = !allItems.isEmpty() && allItems.size() >= 2;
        // short non-empty lists (under ten items) hide the header text
        if (!allItems.isEmpty() && allItems.size() < 10) {
            this.showHeader = false;
        } else {
            this.showHeader = hasIndex;
        }
        this.findViewById(R.id.m_text).setVisibility(this.showHeader ? View.VISIBLE : View.GONE);
        this.allItems.clear();
        this.allItems.addAll(allItems);
        for (final ABCIndexBean abcIndexBean : this.allItems) {
            // Bold highlighting is reset to -1; afterTextChanged sets it again from the typed
            // length.
            abcIndexBean.setBoldRightIndex(-1);
        }

        ArrayList<ABCIndex.Box> boxesBook = new ArrayList<ABCIndex.Box>();
        ArrayList<ABCIndex.Box> boxesMobile = new ArrayList<ABCIndex.Box>();
        HashMap<Integer, String> headers = new HashMap<Integer, String>();
        // selectedIndex is the "key_bundle_index" extra, or -1 when that extra is absent.
        final LanguageUtils.IndexResult indexResult = LanguageUtils.buildIndex(this, allItems, StateOrCountryChooseAct.selectedCountry, selectedIndex);

        // Fills originalItems, the two box lists and the header map from the index result; data
        // then becomes a copy of originalItems.
        LanguageUtils.fillIndexLists(indexResult, this.originalItems, boxesBook, boxesMobile, headers);
        this.data.clear();
        this.data.addAll(this.originalItems);

        if (hasIndex) {
            // The side index is attached only for lists of two or more items.
            ABCIndex.attachRecyclerView(this.pullRecycler.recyclerView, this.pullRecycler.container, boxesBook, boxesMobile, headers, indexResult);
        }
    }

    private void mergePendingLists() {
        if (StateOrCountryChooseAct.pendingStates != null) {
            this.states.addAll(StateOrCountryChooseAct.pendingStates);
            StateOrCountryChooseAct.pendingStates.clear();
            StateOrCountryChooseAct.pendingStates = null;
        }
        if (StateOrCountryChooseAct.pendingCountries != null) {
            // hasCountries is set only here, so it reflects a staged country list rather than what
            // is finally shown.
            this.hasCountries = true;
            this.countries.addAll(StateOrCountryChooseAct.pendingCountries);
            StateOrCountryChooseAct.pendingCountries.clear();
            StateOrCountryChooseAct.pendingCountries = null;
        }
        if (StateOrCountryChooseAct.pendingRegions != null) {
            this.regions.addAll(StateOrCountryChooseAct.pendingRegions);
            StateOrCountryChooseAct.pendingRegions.clear();
            StateOrCountryChooseAct.pendingRegions = null;
        }
    }

    public static void setCountries(final List<CountryBean> countryBeans, final CountryBean selectCountry) {
        (StateOrCountryChooseAct.pendingCountries = new ArrayList<CountryBean>()).addAll(countryBeans);
        if (selectCountry != null) {
            // The selected country is marked as a normal entry, as opposed to a title, before it
            // is handed to the index builder.
            selectCountry.setType_frontend(CountryBean.Type.type_normal);
        }
        StateOrCountryChooseAct.selectedCountry = selectCountry;
    }

    public static void setRegions(final List<RegionImpl> regions) {
        (StateOrCountryChooseAct.pendingRegions = new ArrayList<RegionImpl>()).addAll(regions);
        StateOrCountryChooseAct.selectedCountry = null;
    }

    public static void setStates(final List<State> states) {
        (StateOrCountryChooseAct.pendingStates = new ArrayList<State>()).addAll(states);
        StateOrCountryChooseAct.selectedCountry = null;
    }

    private boolean isDialogLayout() {
        return StateOrCountryChooseAct.dialogMode && this.featureEnabled;
    }

    /**
     * While search is active, hides the dividers of the first ItemDecorationAddress found and
     * leaves any later ones untouched.
     */
    private void updateDecorationState(final boolean active) {
        for (int itemDecorationCount = this.pullRecycler.recyclerView.getItemDecorationCount(), i = 0; i < itemDecorationCount; ++i) {
            final RecyclerView.ItemDecoration itemDecorationAt = this.pullRecycler.recyclerView.getItemDecorationAt(i);
            if (itemDecorationAt instanceof ItemDecorationAddress) {
                ((ItemDecorationAddress)itemDecorationAt).dividerHidden = active;
                break;
            }
        }
    }

    private void onCancelClick(final View view) {
        this.setSearchActive(false);
    }

    public static void startPicker(
            final Activity activity,
            final int requestCode,
            final Integer region_index,
            final String lastPageUrl
    ) {
        // Passes a null configurer; startPickerWithListener in turn calls startPickerForSetting
        // with isFromHomeSetting false.
        startPickerWithListener(activity,requestCode,region_index,lastPageUrl,null);
    }

    public static void startPickerWithListener(
            final Activity activity,
            final int requestCode,
            final Integer region_index,
            final String lastPageUrl,
            final IntentConfigurer intentConfigurer
    ) {
        startPickerForSetting(activity,requestCode,region_index,lastPageUrl,intentConfigurer,false);
    }

    // The names the older screens call the picker and its lists by.
    public static void start(Activity activity, int requestCode, Integer region_index, String lastPageUrl) {
        startPicker(activity, requestCode, region_index, lastPageUrl);
    }

    public static void start(Activity activity, int requestCode, Integer region_index, String lastPageUrl, IntentConfigurer intentConfigurer) {
        startPickerWithListener(activity, requestCode, region_index, lastPageUrl, intentConfigurer);
    }

    public static void startForCountry(Activity activity, int requestCode, Integer region_index, String lastPageUrl, IntentConfigurer intentConfigurer) {
        // Identical to start with a configurer; it does nothing specific to countries.
        startPickerWithListener(activity, requestCode, region_index, lastPageUrl, intentConfigurer);
    }

    public static void setCountryList(List<CountryBean> countryBeans, CountryBean selectCountry) {
        setCountries(countryBeans, selectCountry);
    }

    public static void prepareCountries(List<CountryBean> countryBeans, CountryBean selectCountry) {
        setCountries(countryBeans, selectCountry);
    }

    public static void setRegionList(List<RegionImpl> regions) {
        setRegions(regions);
    }

    public static void setStateList(List<State> states) {
        setStates(states);
    }

    public static void startPickerForSetting(Activity activity, int requestCode, Integer region_index, String lastPageUrl, IntentConfigurer intentConfigurer, boolean isFromHomeSetting) {
        final Intent intent = new Intent(activity, StateOrCountryChooseAct.class);
        if (intentConfigurer != null) {
            // The configurer runs before the extras below are put, so any value it sets under the
            // same keys is overwritten.
            intentConfigurer.configure(intent);
        }
        // region_index is boxed and stored as a serializable Integer. getIntExtra reads it back as
        // an int, and a null value reads back as the default -1.
        intent.putExtra("key_bundle_index", region_index);
        intent.putExtra("key_bundle_last_page_url", lastPageUrl);
        intent.putExtra("formHomeSetting", isFromHomeSetting);
        activity.startActivityForResult(intent, requestCode);
        // The same slide pair is played again by playExitAnimation when the screen finishes.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    private void filterItems(String searchStr) {
        this.data.clear();
        this.updateDecorationState(true);
        // A query that is blank after trimming leaves data empty, with dividers hidden, until text
        // is typed.
        if (TextUtils.isEmpty(searchStr.trim())) {
            this.adapter.notifyDataSetChanged();
        }
        else {
            for (ABCIndexBean abcIndexBean : this.allItems) {
                if (abcIndexBean == null || abcIndexBean.getText() == null) {
                    continue;
                }
                // Trimmed, case-insensitive prefix match. "ca" matches "Canada" and "California"
                // but not "North Carolina".
                if (abcIndexBean.getText().trim().toUpperCase().startsWith(searchStr.trim().toUpperCase())) {
                    this.data.add(abcIndexBean);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    private void setSearchActive(final boolean b) {
        if (b) {
            this.cancel.setVisibility(View.VISIBLE);
            if (this.showHeader) {
                this.findViewById(R.id.m_text).setVisibility(View.GONE);
            }
            // Filters right away with whatever text the field already holds.
            this.filterItems(this.clearableEditText.getText().toString());
        }
        else {
            this.cancel.setVisibility(View.GONE);
            if (this.showHeader) {
                this.findViewById(R.id.m_text).setVisibility(View.VISIBLE);
            }
            // Once the TextWatcher is added, clearing the text fires afterTextChanged, which
            // empties data. That is why originalItems is restored only after this.
            this.clearableEditText.setText((CharSequence)"");
            this.clearableEditText.clearFocus();
            KeyboardUtil.hideKeyboard(this, this.cancel);
            this.updateDecorationState(false);
            this.data.clear();
            this.data.addAll(this.originalItems);
            this.adapter.notifyDataSetChanged();
        }
        this.updateSearchMargin(b);
        // 0 is View.VISIBLE and 8 is View.GONE, so the header bar hides while searching.
        this.getHeaderView().setVisibility(!b ? 0 : 8);
        // Hides the first ABCIndex child of the container during search and shows it again
        // afterwards.
        for (int childCount = this.pullRecycler.container.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = this.pullRecycler.container.getChildAt(i);
            if (child instanceof ABCIndex) {
                child.setVisibility((!b) ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        final ListAdapter listAdapter = new ListAdapter<>(this.data, this.pullRecycler, this);
        // View types are the ordinals of CountryBean.Type: normal entries use VHText and titles
        // use VHAddressTitle.
        listAdapter.addHolderClass(CountryBean.Type.type_normal.ordinal(), VHText.class);
        listAdapter.addHolderClass(CountryBean.Type.type_title.ordinal(), VHAddressTitle.class);
        return listAdapter;
    }

    public void updateTitle(final String text, final int n) {
        ((TextView) this.findViewById(R.id.m_text)).setTextColor(ContextCompat.getColor(this, (this.hasCountries && n == 0) ? R.color.text_price_red : R.color.address_title_gray));
        ((TextView) this.findViewById(R.id.m_text)).setText((CharSequence)text);
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish so that it applies to the closing
        // animation.
        super.finish();
        this.playExitAnimation();
    }

    @Override
    public String getPageUrl() {
        // The "formHomeSetting" extra, set by startPickerForSetting, picks the page identifier,
        // which also serves as the tracking page in onItemClick.
        return this.getIntent().getBooleanExtra("formHomeSetting", false) ? "obmeza://setting/country" : "obmeza://select_country";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_choosebuygoods;
    }

    @Override
    public void onItemClick(final View view, final View view2, final int n, final ABCIndexBean abcIndexBean) {
        final Integer originalPositionFrontend = abcIndexBean.getOriginalPositionFrontend();
        if (this.pickListener == null) {
            // Without a listener, a tapped item with no original position is ignored.
            if (originalPositionFrontend == null) {
                return;
            }
            // Only suggested countries send a tracking event, named after the item's text.
            if (abcIndexBean instanceof CountryBean && ((CountryBean) abcIndexBean).isSuggested) {
                final TrackEvent trackEvent = new TrackEvent(this.getPageUrl(), this.getIntent().getStringExtra("key_bundle_last_page_url"), "select_suggested_country-" + abcIndexBean.getText(), new JSONObject());
                EventTracker.track(trackEvent);
            }
            final Intent intent = new Intent();
            intent.putExtra("position", originalPositionFrontend);
            // When ShippingInfoActivity's log exists, a record of the page, position, key text and
            // current data size is appended. A JSON failure is only printed, and the record is
            // appended anyway.
            if (ShippingInfoActivity.outOfBoundsLog != null) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("page", (Object)StateOrCountryChooseAct.class.getSimpleName());
                    jsonObject.put("position", (Object)("" + originalPositionFrontend));
                    jsonObject.put("country_name", (Object)abcIndexBean.getKeyText());
                    jsonObject.put("array", this.data.size());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                ShippingInfoActivity.outOfBoundsLog.put(jsonObject);
            }
            // The result carries "position" and "BUNDLE_KEY_COUNTRY_SELECTED" for the caller's
            // onActivityResult.
            intent.putExtra("BUNDLE_KEY_COUNTRY_SELECTED", abcIndexBean.getKeyText());
            this.setResult(RESULT_OK, intent);
            this.finish();
        }else {
            // The listener also receives taps whose original position is null.
            this.pickListener.onAddressClick(this, abcIndexBean, originalPositionFrontend);
        }
    }

    public void playExitAnimation() {
        final Intent intent = this.getIntent();
        // Animates when there is no intent or when "SKIP_EXIT_ANIMATION" is false or absent.
        if (intent == null || !intent.getBooleanExtra("SKIP_EXIT_ANIMATION", false)) {
            this.overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
        }
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleLoadingClick(this, view);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The staged lists must be merged before the title is chosen, because the title depends on
        // countries.size().
        this.mergePendingLists();
        this.applyWindowStyle();
        // The title falls back to select_state whenever there are no countries, which includes
        // region lists.
        this.getHeaderView().setTitle(this.countries.size() == 0 ? R.string.select_state : R.string.select_country);
        this.getHeaderView().setIcon(R.drawable.icon_close_black);

        // In dialog layout, the close control moves from the left to the right of the header.
        if (this.isDialogLayout()) {
            this.getHeaderView().setLeftVisible(false);
            this.getHeaderView().setRightViewVisiable(View.VISIBLE);
            this.getHeaderView().setRightImg(R.drawable.icon_close_black);
            this.getHeaderView().setOnClickRightViewListener(new CommonHeaderView.OnRightClickListener(){
                @Override
                public void onClick() {
                    StateOrCountryChooseAct.this.finish();
                }
            });
        }

        // Refresh and load-more are turned off because the lists come from the staged static
        // fields, not from paging.
        this.pullRecycler.setRefreshEnabled(false);
        this.pullRecycler.setLoadMoreEnabled(false);
        this.pullRecycler.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && scrollListener!=null){
                    scrollListener.onCall(null,recyclerView,data);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        final int intExtra = this.getIntent().getIntExtra("key_bundle_index", -1);
        this.pickListener = (HomeSettingsAct.Callback) this.getIntent().getSerializableExtra("key_bundle_interface");
        try {
            // Only this cast is wrapped, so a failure here leaves scrollListener null and is just
            // printed.
            this.scrollListener = (ResultCallback<Void, RecyclerView, List<ABCIndexBean>, Void>) this.getIntent().getSerializableExtra("key_bundle_interface2");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Priority order is states first, then countries, then regions; regions are used even when
        // empty.
        if (!this.states.isEmpty()) {
            this.populateList(this.states, intExtra);
        }
        else if (!this.countries.isEmpty()) {
            this.populateList(this.countries, intExtra);
        }
        else {
            this.populateList(this.regions, intExtra);
        }

        this.cancel.setOnClickListener(view -> onCancelClick(view));
        this.clearableEditText.setHint((CharSequence)this.getString(R.string.search_title));
        this.clearableEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View view, final boolean b) {
                // Gaining focus enters search mode. Losing focus does nothing, so leaving search
                // goes through cancel.
                if (b) {
                    StateOrCountryChooseAct.this.setSearchActive(true);
                }
            }
        });
        // This runs before the TextWatcher is added, so its setText("") does not trigger
        // filtering.
        this.setSearchActive(false);
        this.clearableEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable editable) {
                for (final ABCIndexBean abcIndexBean : StateOrCountryChooseAct.this.allItems) {
                    // The bold index is the typed length minus one: "can" gives 2, and empty text
                    // gives -1.
                    abcIndexBean.setBoldRightIndex(editable.length() - 1);
                }
                StateOrCountryChooseAct.this.filterItems(editable.toString());
            }

            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
        });
        this.updateSearchMargin(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag so the next launch is full-screen unless a caller sets it again.
        StateOrCountryChooseAct.dialogMode = false;
    }

    @Override
    public void setTheme(final int n) {
        // Only dialog layout keeps the requested theme; full-screen use always gets
        // AppTheme_NoActionBar.
        if (this.isDialogLayout()) {
            super.setTheme(n);
        }
        else {
            super.setTheme(R.style.AppTheme_NoActionBar);
        }
    }

    private void applyWindowStyle() {
        // Locks portrait except on API 26. On that level, requesting an orientation from a
        // translucent or floating activity throws IllegalStateException.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (this.isDialogLayout()) {
            final Window window = this.getWindow();
            if (window == null) {
                return;
            }
            if (this.lnContainer != null && this.lnContainer.getParent() != null) {
                final View view = (View)this.lnContainer.getParent();
                if (view != null) {
                    // Rounds the corners of lnContainer's parent by 10 dp.
                    int radius = CommonUtils.dpToPx(10);
                    DensityUtils.setRoundCorners(view, radius);
                }
            }
            final WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes == null) {
                return;
            }
            // The height is 90% of the screen, for example 2000 px gives 1800.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = (int)(DisplayUtils.getScreenHeight() * 0.9);
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            // Touching outside the shortened window closes the picker.
            this.setFinishOnTouchOutside(true);
        }
    }

    private void updateSearchMargin(boolean isSearchMode) {
        final ViewGroup.LayoutParams layoutParams = this.searchContainer.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)layoutParams).setMarginEnd(DensityUtils.dp2px(this, isSearchMode ? 0.0f : 15.0f));
        }
        this.searchContainer.setLayoutParams(layoutParams);
    }

    /**
     * These views are assigned by StateOrCountryChooseAct_ViewBinding.
     */
    @BindView(R.id.btn_start_search)
    TextView cancel;
    @BindView(R.id.searchContainer)
    ConstraintLayout searchContainer;
    @BindView(R.id.et_search)
    ClearableEditText clearableEditText;
    /**
     * A hook for adding extras, such as the listener keys, to the launch intent before the
     * picker's own extras are put.
     */
    public interface IntentConfigurer
    {
        void configure(final Intent p0);
    }


}
