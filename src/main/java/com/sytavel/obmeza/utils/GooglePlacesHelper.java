/*
 * Wraps a shared Places client for address autocomplete and address detail lookup. init must run
 * first, because it is the only place the client is assigned. findPredictions reports results
 * straight to a callback as index-aligned arrays. fetchPlace works differently: it stores the
 * parsed address in shared fields, sets a status code and runs a listener, and the caller then
 * takes the result with consumeResult. A place id recorded per fetch lets late responses from
 * superseded requests be dropped.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import keys.ApiKeyProvider;
import app.function.ThrowingAction;

import java.util.Arrays;
import java.util.List;

public class GooglePlacesHelper {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object
     * to another thread.
     */
    private volatile static GooglePlacesHelper instance;

    /**
     * Stays null until init runs, so fetchPlace and findPredictions need init to have been called
     * first.
     */
    private PlacesClient placesClient;
    /**
     * Holds the id of the newest fetch. A success response for any other id, or one that arrives
     * after consumeResult cleared this, is ignored.
     */
    private String pendingPlaceId;
    /**
     * Holds 1 while a fetch is in flight, 0 after a success or consumeResult, and -1 after a
     * failure.
     */
    private int status;
    private AddressParts lastResult;

    private GooglePlacesHelper() {}

    /**
     * Checks instance once without the lock for speed and again inside the lock, so two racing
     * callers still create only one helper.
     */
    public static GooglePlacesHelper getInstance() {
        if (instance == null) {
            synchronized (GooglePlacesHelper.class) {
                if (instance == null) {
                    instance = new GooglePlacesHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Walks every address component and maps it into AddressParts using rules that depend on the
     * country code. It then publishes the result, sets status to 0 and runs the listener. In most
     * branches a later component of the same type overwrites an earlier one.
     */
    private void onPlaceFetched(String country, ThrowingAction doneListener,
                                FetchPlaceResponse response) {
        AddressParts parts = new AddressParts();

        Place place = response.getPlace();

        AddressComponents components = place.getAddressComponents();
        if (components != null) {
            for (AddressComponent component : components.asList()) {
                // The whole type list is turned into one uppercase string, so each test below is a
                // substring match rather than an exact type match.
                String type = component.getTypes().toString().toUpperCase();
                Log.e("TAG", "fetchPlace: " + type + "  " + component.getName());
                // A substring match for POSTAL_CODE would also hit the prefix and suffix types, so
                // those are excluded.
                if (type.contains(PlaceTypes.POSTAL_CODE.toUpperCase())
                        && !type.contains(PlaceTypes.POSTAL_CODE_PREFIX.toUpperCase())
                        && !type.contains(PlaceTypes.POSTAL_CODE_SUFFIX.toUpperCase())) {
                    parts.postalCode = component.getName();
                } else if (type.contains(PlaceTypes.ROUTE.toUpperCase())) {
                    parts.route = component.getName();
                }

                // Postal code and route are handled above for every country, and the same
                // component can also feed a field in the country branch below.
                if (country.equalsIgnoreCase("IT")) {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_2.toUpperCase())) {
                        String name = component.getName();
                        // Any other name of more than one word keeps only its last word, so "A B
                        // C" becomes "C".
                        if (name.contains("Roma Capitale")) {
                            name = "Rome";
                        } else {
                            String[] names = name.split(" ");
                            if (names.length > 1) {
                                name = names[names.length - 1];
                            }
                        }
                        parts.adminArea = name;
                    } else if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_3.toUpperCase())) {
                        // Both level 3 and locality fill locality only while it is empty, so
                        // whichever comes first in the list wins.
                        if (TextUtils.isEmpty(parts.locality)) {
                            parts.locality = component.getName();
                        }
                    } else if (type.contains(PlaceTypes.LOCALITY.toUpperCase())
                            && !type.contains(PlaceTypes.SUBLOCALITY.toUpperCase())) {
                        if (TextUtils.isEmpty(parts.locality)) {
                            parts.locality = component.getName();
                        }
                    } else if (type.contains(PlaceTypes.POSTAL_TOWN.toUpperCase())) {
                        parts.postalTown = component.getName();
                    }
                } else if (country.equalsIgnoreCase("BR")) {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_2.toUpperCase())) {
                        parts.locality = component.getName();
                    } else if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_1.toUpperCase())) {
                        // Removes every occurrence of "State of" and keeps any spaces around it.
                        parts.adminArea = component.getName().replace("State of", "");
                    }
                } else if (country.equalsIgnoreCase("BE")
                        || country.equalsIgnoreCase("ES")
                        || country.equalsIgnoreCase("IL")) {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_2.toUpperCase())) {
                        parts.adminArea = component.getName();
                    }  else if (type.contains(PlaceTypes.POSTAL_TOWN.toUpperCase())) {
                        parts.postalTown = component.getName();
                    } else if (type.contains(PlaceTypes.LOCALITY.toUpperCase())) {
                        parts.locality = component.getName();
                    }
                } else if (country.equalsIgnoreCase("FI")) {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_3.toUpperCase())) {
                        parts.adminArea = component.getName();
                    } else if (type.contains(PlaceTypes.POSTAL_TOWN.toUpperCase())) {
                        parts.postalTown = component.getName();
                    } else if (type.contains(PlaceTypes.LOCALITY.toUpperCase())) {
                        parts.locality = component.getName();
                    }
                } else if (country.equalsIgnoreCase("PE")) {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_1.toUpperCase())) {
                        parts.adminArea = component.getName().replace("Provincia de", "");
                    } else if (type.contains(PlaceTypes.POSTAL_TOWN.toUpperCase())) {
                        parts.postalTown = component.getName();
                    } else if (type.contains(PlaceTypes.LOCALITY.toUpperCase())) {
                        parts.locality = component.getName();
                    }
                } else if (country.equalsIgnoreCase("CO")) {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_1.toUpperCase())) {
                        parts.adminArea = component.getName().toUpperCase();
                    } else if (type.contains(PlaceTypes.POSTAL_TOWN.toUpperCase())) {
                        parts.postalTown = component.getName();
                    } else if (type.contains(PlaceTypes.LOCALITY.toUpperCase())) {
                        parts.locality = component.getName();
                    }
                } else if (country.equalsIgnoreCase("HK")) {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_1.toUpperCase())) {
                        parts.adminArea = component.getName();
                        parts.adminAreaShort = component.getShortName();
                    } else if (type.contains(PlaceTypes.NEIGHBORHOOD.toUpperCase())) {
                        parts.locality = component.getName();
                    }
                } else if (country.equalsIgnoreCase("GB")) {
                    // Runs for every component, so for GB both admin fields always end as empty
                    // strings, not null.
                    parts.adminArea = "";
                    parts.adminAreaShort = "";
                    if (type.contains(PlaceTypes.POSTAL_TOWN.toUpperCase())) {
                        parts.postalTown = component.getName();
                    } else if (type.contains(PlaceTypes.LOCALITY.toUpperCase())) {
                        parts.locality = component.getName();
                    }
                } else {
                    if (type.contains(PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_1.toUpperCase())) {
                        parts.adminArea = component.getName();
                        parts.adminAreaShort = component.getShortName();
                    } else if (type.contains(PlaceTypes.POSTAL_TOWN.toUpperCase())) {
                        parts.postalTown = component.getName();
                    } else if (type.contains(PlaceTypes.LOCALITY.toUpperCase())) {
                        // Skips sublocality components, which also contain the LOCALITY substring.
                        if (!type.contains(PlaceTypes.SUBLOCALITY.toUpperCase())) {
                            parts.locality = component.getName();
                        }
                    }
                }
            }
        }
        // For a street-address place, the full formatted address is kept, and the display name
        // replaces any route taken from the components.
        if (place.getPlaceTypes() != null) {
            if (place.getPlaceTypes().toString().toUpperCase()
                    .contains(PlaceTypes.STREET_ADDRESS.toUpperCase())) {
                parts.address = place.getFormattedAddress();
                if (!TextUtils.isEmpty(place.getDisplayName())) {
                    parts.route = place.getDisplayName();
                }
            }
        }
        lastResult = parts;
        status = 0;
        // Exceptions thrown by the listener are caught and dropped, so they never reach the Places
        // task.
        try {
            doneListener.run();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the success path, this does not check pendingPlaceId. Any failed request sets status
     * to -1 and runs the listener, and lastResult stays as fetchPlace left it.
     */
    private void onPlaceFetchFailed(ThrowingAction doneListener, Exception exception) {
        if (exception instanceof ApiException) {
            ApiException e = (ApiException) exception;
            e.getStatusCode();
            Log.e("GoogleAddressUtils", "Place not found: " + exception.getMessage());
        }
        status = -1;
        try {
            doneListener.run();
        } catch (Exception e) {
        }
    }

    /**
     * Copies each prediction into three arrays of the same length, so labels[i], placeIds[i] and
     * titles[i] describe one prediction. An empty list goes to onNoResults instead.
     */
    private static void onPredictionsFetched(AddressLookupCallback callback,
                                             FindAutocompletePredictionsResponse response) {
        List<AutocompletePrediction> autocompletePredictions
                = response.getAutocompletePredictions();
        final int size = autocompletePredictions.size();
        if (size == 0) {
            callback.onNoResults();
            return;
        }
        String[] labels = new String[size];
        String[] placeIds = new String[size];
        String[] titles = new String[size];
        for (int i = 0; i < size; i++) {
            AutocompletePrediction prediction = autocompletePredictions.get(i);
            // Passing null as the style returns plain text with no highlighting of matched spans.
            labels[i] = prediction.getFullText(null).toString();
            placeIds[i] = prediction.getPlaceId();
            titles[i] = prediction.getPrimaryText(null).toString();
        }
        callback.onResults(labels, placeIds, titles);
    }

    /**
     * The callback is told there are no results before the error is logged, and this happens for
     * every kind of failure.
     */
    private static void onPredictionsFailed(AddressLookupCallback callback, Exception exception) {
        callback.onNoResults();
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            Log.e("GoogleAddressUtils", "Place not found: " +
                    apiException.getStatusCode());
        }
    }

    /**
     * Any field with no matching component stays null, except the admin fields for GB, which
     * become empty strings.
     */
    public static class AddressParts {
        public String address;
        public String postalCode;
        public String postalTown;
        public String adminArea;
        public String adminAreaShort;
        public String route;
        public String locality;
    }

    /**
     * Returns the stored result and resets the helper to idle. Clearing pendingPlaceId makes any
     * later success response for the old request be ignored.
     */
    @Nullable
    public AddressParts consumeResult() {
        AddressParts result = lastResult;
        status = 0;
        pendingPlaceId = null;
        lastResult = null;
        return result;
    }

    /**
     * Marks a fetch as in flight and records its id before the request goes out, so the success
     * check below can tell whether this request is still the newest.
     */
    public void fetchPlace(@NonNull String placeId,
                           ThrowingAction doneListener, String country) {
        status = 1;
        pendingPlaceId = placeId;
        lastResult = null;
        // Requests only the fields that onPlaceFetched reads.
        FetchPlaceRequest request = FetchPlaceRequest.builder(
                placeId,
                Arrays.asList(
                        Place.Field.ID,
                        Place.Field.TYPES,
                        Place.Field.DISPLAY_NAME,
                        Place.Field.FORMATTED_ADDRESS,
                        Place.Field.ADDRESS_COMPONENTS)
        ).build();
        placesClient.fetchPlace(request)
                .addOnSuccessListener((response) -> {
                    // A newer fetchPlace or a consumeResult has changed pendingPlaceId, so this
                    // response is stale and is discarded without running the listener.
                    if (!placeId.equals(pendingPlaceId)) {
                        return;
                    }
                    onPlaceFetched(country, doneListener,
                            response);
                })
                .addOnFailureListener((ex) -> {
                    onPlaceFetchFailed(doneListener, ex);
                });
    }

    /**
     * Returns 1 while a fetch is in flight, 0 when idle or after a success, and -1 after a
     * failure.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Places must be initialized before createClient is called. The application context is used
     * for both calls.
     */
    public void init(Context context) {
        String apiKey = ApiKeyProvider.getApiKey();
        Places.initializeWithNewPlacesApiEnabled(context.getApplicationContext(), apiKey);
        placesClient = Places.createClient(context.getApplicationContext());
    }

    public void release(Context context) {
    }

    /**
     * The three arrays passed to onResults always have the same length, which is at least one.
     */
    public interface AddressLookupCallback {
        void onResults(@NonNull String[] labels, @NonNull String[] placeIds,
                       @NonNull String[] titles);

        void onNoResults();
    }

    /**
     * A null callback makes this return before any request is sent. The session token is passed
     * through unchanged.
     */
    public void findPredictions(AutocompleteSessionToken token,
                                String lastQuery, String currCountry,
                                @NonNull AddressLookupCallback callback) {
        if (callback == null) {
            return;
        }
        FindAutocompletePredictionsRequest request
                = FindAutocompletePredictionsRequest.builder()
                .setCountries(currCountry.toUpperCase())
                .setQuery(lastQuery)
                .setSessionToken(token)
                .build();

        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(
                        (response) -> {
                            onPredictionsFetched(
                                    callback, response);
                        })
                .addOnFailureListener((ex) -> {
                    onPredictionsFailed(callback, ex);
                });
    }
}
