/*
 * Google Places suggestion source. requestSuggestions asks GooglePlacesHelper for predictions
 * under one session token kept for the provider's lifetime. It turns each prediction into an
 * "Address" row and posts the rows and their count to the listener, or posts a no-results signal.
 * A tapped row reaches fetchAddressDetails, which fetches the place, builds a LoqateCompleteData
 * from the helper's parsed address parts and posts it inside an Intent to the receiver. Results
 * are dropped when the view reports it is finishing.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selvenor.gson.GsonUtils;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.utils.GooglePlacesHelper;

import java.util.ArrayList;
import java.util.List;

public class GooglePlacesProvider extends AddressSearchProvider {

    private final Handler handler;
    private final ResultListener listener;
    private final IntentResultReceiver resultReceiver;
    private final AutocompleteSessionToken sessionToken;


    protected GooglePlacesProvider(Context context, String countryCode,
                                   SuggestionView view,
                                   ResultListener listener) {
        super(context, countryCode, view);
        handler = new Handler();
        // The popup passes itself as the view and also receives intents; any other view leaves
        // resultReceiver null, so address details are not delivered.
        if(view instanceof IntentResultReceiver) {
            this.resultReceiver = (IntentResultReceiver) view;
        } else {
            this.resultReceiver = null;
        }
        this.listener = listener;
        this.sessionToken=AutocompleteSessionToken.newInstance();
    }

    private void deliverIntent(Intent intent) {
        resultReceiver.deliverResult(intent);
    }

    /**
     * Runs after fetchPlace completes and goes on only when the helper's status is 0 and
     * consumeResult returns parts.
     */
    private void fetchAddressDetail(String mainAddress, String text) throws Exception {

        GooglePlacesHelper instance = GooglePlacesHelper.getInstance();
        if (instance.getStatus() == 0) {
            GooglePlacesHelper.AddressParts parts = instance.consumeResult();
            if (parts == null) {
                return;
            }

            LoqateUtil.LoqateCompleteData data = new LoqateUtil.LoqateCompleteData();

            Log.e("TAG", "getLoqateDetail: " + GsonUtils.GSON.toJson(parts));

            // Line1 comes from the prediction's full text rather than from the place details.
            data.Line1 = mainAddress;
            data.ProvinceName = parts.adminArea;
            data.Province = parts.adminAreaShort;
            // City falls back to postalTown when locality is empty: locality "" with postal town
            // "Leeds" gives City "Leeds".
            if (!TextUtils.isEmpty(parts.locality)) {
                data.City = parts.locality;
            } else {
                data.City = parts.postalTown;
            }
            data.PostalCode = parts.postalCode;


            // These are the same two extras the Loqate path uses, so the receiver handles both
            // providers the same way.
            Intent intent = new Intent();
            intent.putExtra("AUTO_BACK_STRING", text);
            intent.putExtra("AUTO_BACK_DATA", data);
            if (resultReceiver != null) {
                handler.post(()-> deliverIntent(intent));
            }
        }
    }

    @Override
    protected void fetchContainers(String containerId, String query, String mainAddress) {
        /* intentionally left empty, no-op */
    }

    @Override
    protected void fetchAddressDetails(
            final String id, final String text, final String query, final String mainAddress) {
        GooglePlacesHelper.getInstance().fetchPlace(id,
                ()->{
                    fetchAddressDetail(mainAddress,text);
                },
                countryCode);
    }

    @Override
    protected boolean requestSuggestions(String query) {
        GooglePlacesHelper.getInstance().findPredictions(sessionToken,
                ((query==null)?"":query),
                (countryCode==null?"":countryCode),
                new GooglePlacesHelper.AddressLookupCallback() {
                    private void deliver(List<LoqateUtil.LoqateSimpleData> results) {
                        listener.onResultsFound(results.size());
                        view.showSuggestions(results);
                    }

                    @Override
                    public void onNoResults() {
                        if (view.isFinishing()) {
                            markIdle();
                            return;
                        }
                        handler.post(listener::onNoResults);
                        markIdle();
                        flushPending();
                    }

                    @Override
                    public void onResults(@NonNull String[] primaryTexts, @NonNull String[] placeIds, @NonNull String[] fullTexts) {
                        // A finishing view ends the request without replaying any pending query.
                        if(view.isFinishing()) {
                            markIdle();
                            return;
                        }
                        if(primaryTexts.length==0) {
                            handler.post(listener::onNoResults);
                        }
                        else {
                            // Rows stop at the shorter of the text and id arrays: 3 texts and 2
                            // ids give 2 rows.
                            int size= Math.min(primaryTexts.length,placeIds.length);
                            List<LoqateUtil.LoqateSimpleData> results=new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                LoqateUtil.LoqateSimpleData data=new LoqateUtil.LoqateSimpleData();
                                data.Text=primaryTexts[i];
                                data.Type="Address";
                                data.Id=placeIds[i];
                                // The typed query is stored as the row's highlight.
                                data.Highlight=query;
                                data.Description="";
                                data.mainAddress=fullTexts[i];
                                results.add(data);
                            }
                            // Rows are built in the callback, and only the count report and the
                            // display are posted to the handler.
                            handler.post(()-> deliver(results));
                        }
                        // markIdle comes before flushPending so a query typed during this request
                        // is sent now.
                        markIdle();
                        flushPending();
                    }
                });



        // Always true, so busy stays set until one of the callbacks calls markIdle.
        return true;
    }

    @Override
    protected void cancelRequests() {
        // This removes posted display and delivery callbacks but does not stop the Places request
        // itself.
        handler.removeCallbacksAndMessages(null);
    }
}
