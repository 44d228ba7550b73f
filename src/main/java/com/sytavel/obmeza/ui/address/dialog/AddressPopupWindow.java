/*
 * Popup list under an anchor view that shows address suggestions and passes a chosen address on to
 * a result receiver. The constructor builds the adapter and picks one search provider, passing
 * itself as that provider's SuggestionView. Providers push rows through showSuggestions and
 * deliver finished addresses through deliverResult. Row taps come back here as
 * AddressSelectListener calls and go to the provider, whose ResultListener opens the list when
 * there are results and dismisses it when there are none.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListPopupWindow;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;

import callback.ConditionSupplier;

public class AddressPopupWindow extends ListPopupWindow implements AddressSelectListener,
        SuggestionView, IntentResultReceiver {
    private final SuggestionAdapter adapter;
    private final AddressSearchProvider provider;
    private final Context context;
    private final View anchorView;
    private final IntentResultReceiver resultReceiver;

    public AddressPopupWindow(Context context, CountryBean countryInfo,
                              IntentResultReceiver rr,
                              ConditionSupplier<String> querySupplier,
                              View anchorView) {
        super(context);
        this.anchorView=anchorView;
        this.context=context;
        this.adapter=new SuggestionAdapter(this, querySupplier);
        // Both providers post these calls through their own Handlers before the popup is shown or
        // dismissed.
        ResultListener listener=new ResultListener() {
            @Override
            public void onNoResults() {
                AddressPopupWindow.this.dismiss();
            }

            @Override
            public void onResultsFound(int count) {
                AddressPopupWindow.this.showResults(count);
            }
        };
        // Google Places is used unless the country turns it off.
        boolean canUseGoogle=true;
        // Without country info the code stays empty and Google stays enabled; with it, Google is
        // chosen only when is_google_address_associate equals 1.
        String countryCode="";
        if(countryInfo!=null) {
            canUseGoogle=(countryInfo.is_google_address_associate==1);
            countryCode=countryInfo.country_code;
        }
        if(canUseGoogle) {
            this.provider=new GooglePlacesProvider(context, countryCode, this, listener);

        } else {
            this.provider=new LoqateSearchProvider(context, countryCode, this, listener);
        }
        this.resultReceiver=rr;
    }

    private void showResults(int count) {
        this.setAnchorView(anchorView);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setAdapter(this.adapter);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(WRAP_CONTENT);
        // The height fits at most five rows of 61 design dp: 3 results give 183, and 8 results are
        // capped at 305.
        int height = ViewUtils.designDpToPx(Math.min(5, count) * 61.0F);
        this.setHeight(height);
        this.show();
    }

    @Override
    public void deliverResult(Intent data) {
        // The list closes before the receiver handles the chosen address.
        this.dismiss();
        if(resultReceiver!=null) {
            resultReceiver.deliverResult(data);
        }
    }

    @Override
    public void onContainerSelected(String containerId, String query, String mainAddress) {
        provider.fetchContainers(containerId, query, mainAddress);
    }

    @Override
    public void onAddressSelected(String id, String text, String query, String mainAddress) {
        provider.fetchAddressDetails(id, text, query, mainAddress);
    }

    @Override
    public boolean isFinishing() {
        // A context that is not a BaseAct always reports false, so providers keep delivering
        // results to it.
        return context instanceof BaseAct && ((BaseAct) context).isFinishingOrDestroyed();
    }

    @Override
    public void showSuggestions(List<LoqateUtil.LoqateSimpleData> suggestions) {
        adapter.setItems(suggestions);
    }

    public void search(String query, boolean force) {
        provider.search(query, force);
    }

    public void cancel() {
        // This clears queued adapter work and the provider's posted callbacks. A request already
        // sent can still answer and post again.
        adapter.cancelPending();
        provider.cancelRequests();
    }

}
