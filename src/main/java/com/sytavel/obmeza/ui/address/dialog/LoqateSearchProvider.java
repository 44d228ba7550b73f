/*
 * Loqate-backed suggestion source. requestSuggestions calls the address API's text search, keeps
 * only items of type "Address", and posts either the rows with their count or a no-results signal
 * to the listener, then releases the busy flag and replays any pending query. fetchContainers
 * lists a container's contents into the view. fetchAddressDetails retrieves the full record and
 * posts it inside an Intent to the receiver. All delivery runs through one Handler, so
 * cancelRequests can drop anything still queued.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sytavel.obmeza.bean.LoqateUtil;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.network.http.AddressApiClient;
import app.network.http.JsonResponseCallback;
import okhttp3.Call;

public class LoqateSearchProvider extends AddressSearchProvider {

    private final Handler handler;
    private final ResultListener listener;
    private final IntentResultReceiver resultReceiver;

    public LoqateSearchProvider(Context context, String countryCode,
                                   SuggestionView view,
                                   ResultListener listener) {
        super(context, countryCode, view);
        handler = new Handler();
        // The popup passes itself as the view; any other view leaves resultReceiver null, so
        // retrieved addresses are not delivered.
        if(view instanceof IntentResultReceiver) {
            this.resultReceiver = (IntentResultReceiver) view;
        } else {
            this.resultReceiver = null;
        }
        this.listener = listener;
    }

    @Override
    protected boolean requestSuggestions(String query) {
        AddressApiClient.getInstance().findByText(
                (query==null?"":query),
                (countryCode==null?"":countryCode),
                new JsonResponseCallback<LoqateUtil.LoqateListData>
                        (LoqateUtil.LoqateListData.class, context) {

                    // Empty data, a response with no addresses and a network failure each end in
                    // onNoResults, which dismisses the popup.
                    private void reportNoResults() {
                        listener.onNoResults();
                    }

                    private void reportNoResultsWhenEmpty() {
                        listener.onNoResults();
                    }

                    private void reportNoResultsNoAddress() {
                        listener.onNoResults();
                    }

                    private void reportResults(List<LoqateUtil.LoqateSimpleData> filteredData) {

                            listener.onResultsFound(filteredData.size());
                        view.showSuggestions(filteredData);
                    }

                    @Override
                    public void onSuccess(Object o, LoqateUtil.LoqateListData data) {
                        // A finishing view ends the request without replaying a pending query.
                        if (view.isFinishing()) {
                            markIdle();
                            return;
                        }

                        if (data != null && data.Items != null && !data.Items.isEmpty()) {
                            // Only items of type "Address" are shown: items [Address, Container,
                            // null] give one row, and a response holding only containers counts as
                            // no results.
                            List<LoqateUtil.LoqateSimpleData> list = data.Items.stream().filter(new Predicate<LoqateUtil.LoqateSimpleData>() {
                                @Override
                                public boolean test(LoqateUtil.LoqateSimpleData loqateSimpleData) {
                                    return loqateSimpleData != null && "Address".equalsIgnoreCase(loqateSimpleData.Type);
                                }
                            }).collect(Collectors.toList());
                            if (list != null && !list.isEmpty()) {
                                handler.post(()->reportResults(list));


                            } else {
                                /* post msg showing no results, but no addresses in results */
                                handler.post(()-> reportNoResultsNoAddress());
                            }
                        } else {
                            /* post msg showing no results due to data being empty */
                            handler.post(()-> reportNoResultsWhenEmpty());
                        }

                        // This runs on every success path, so busy clears and the newest typed
                        // query is replayed even when nothing was found.
                        markIdle();
                        flushPending();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (view.isFinishing()) {
                            markIdle();
                            return;
                        }
                        // A network failure is shown as no results.
                        handler.post(() -> reportNoResults());
                        markIdle();
                        flushPending();

                    }
                });
        // Always true, so busy stays set until onSuccess or onFailure calls markIdle.
        return true;
    }

    @Override
    protected void cancelRequests() {
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void fetchContainers(String containerId, String query, String mainAddress) {
        // Null arguments are sent as "".
        String text = query == null ? "" : query;
        String country = countryCode == null ? "" : countryCode;
        String container = containerId == null ? "" : containerId;
        AddressApiClient.getInstance().findInContainer(text,country,container,new JsonResponseCallback<LoqateUtil.LoqateListData>(LoqateUtil.LoqateListData.class, context) {
            private void deliver(LoqateUtil.LoqateListData data) {
                // Container contents replace the list without filtering, so nested containers
                // remain tappable.
                view.showSuggestions(data.Items);
            }

            @Override
            public void onSuccess(Object statusCode, LoqateUtil.LoqateListData data) {
                // This path never touches busy, and an empty container lookup leaves the current
                // list unchanged.
                if (view.isFinishing()) {
                    return;
                }
                if (data == null || data.Items == null || data.Items.isEmpty()) {
                    return;
                }
                handler.post(()-> deliver(data));
            }
        });

    }

    @Override
    protected void fetchAddressDetails(
            final String id,
            final String text, 
            final String query, 
            final String mainAddress) {
        String ids = id == null ? "" : id;
        AddressApiClient.getInstance().retrieveAddress(ids,new JsonResponseCallback<LoqateUtil.LoqateAllRequest>(LoqateUtil.LoqateAllRequest.class, context) {
            private void deliver(Intent intent) {
                resultReceiver.deliverResult(intent);
            }

            @Override
            public void onSuccess(Object o, LoqateUtil.LoqateAllRequest allRequest) {
                // The Intent always carries the tapped text; AUTO_BACK_DATA is added only when the
                // response has at least one item.
                Intent intent = new Intent();
                intent.putExtra("AUTO_BACK_STRING", text);
                if (allRequest != null && allRequest.Items != null && !allRequest.Items.isEmpty()) {
                    // Only the first retrieved item is used, and a null first item means nothing
                    // is delivered.
                    LoqateUtil.LoqateCompleteData data = allRequest.Items.get(0);
                    if (data==null) {
                        return;
                    }
                    if(TextUtils.isEmpty(data.Line1)) {
                        // An empty Line1 is filled with the query read when the row was tapped.
                        data.Line1=query;
                    }
                    intent.putExtra("AUTO_BACK_DATA", data);
                }
                if(resultReceiver!=null) {
                    // Delivery is posted and is skipped when there is no receiver.
                    handler.post(()-> deliver(intent));
                }
            }
            // A failed retrieval delivers nothing, so no result reaches the receiver.
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });

    }
}
