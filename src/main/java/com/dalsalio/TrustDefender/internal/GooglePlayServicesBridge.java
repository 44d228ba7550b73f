/*
 * Reaches Google Play Services only through reflection, so the code runs whether or not those
 * classes exist at run time. A static initializer resolves the needed classes, fields, methods and
 * priority constants once into a PlayServicesReflection. If any piece is missing, playServices
 * stays null, and the methods that read it return null or false, or do nothing. buildClient chains
 * the API client builder with the location and SafetyNet APIs and connects it; newConnection and
 * requestAttestation build on it. Results come back through dynamic proxies that forward to
 * callback objects, and the advertising id is looked up separately and cached in a static field
 * after the first success.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalsalio.TrustDefender.internal.ReflectionUtil.GmsClassName;
import com.dalsalio.TrustDefender.internal.SafetyNetAttestation.AttestationCallback;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 *
 * Provide interface to Google Play Services, using reflection before call.
 */
class GooglePlayServicesBridge
{
    /** Handler for Google client connection callbacks; logs errors and forwards them to the callback */
    private static final class ConnectionListenerProxy implements InvocationHandler
    {
        /**
         * Receives connection and failure events; when null, events are only logged or dropped,
         * and the proxy still returns null.
         */
        @Nullable
        final ConnectionCallback callback;

        /**
         * Takes a ClientCallbacks, which the assignment requires to be a ConnectionCallback; null
         * is accepted.
         */
        ConnectionListenerProxy(@Nullable ClientCallbacks callback)
        {
            this.callback = callback;
        }

        @SuppressWarnings("SuspiciousMethodCalls")
        @Override
        public final Object invoke(Object proxy, Method thisMethod, Object[] args) throws Throwable
        {
            // Dispatch is by method name because one handler instance backs both the
            // connection-callbacks proxy and the failed-listener proxy built in buildClient; each
            // handled event returns null, as the proxied callback methods return nothing.
            if("onConnected".equals(thisMethod.getName()))
            {
                if(callback != null)
                {
                    callback.onConnected();
                }
                return null;
            }
            else if("onConnectionSuspended".equals(thisMethod.getName()))
            {
                // The first argument is the suspension cause, which is only logged; a suspension
                // is reported to the callback as a failure, since ConnectionCallback has no
                // suspended event.
                if(args != null && args.length>0)
                {
                    Logger.warning(logTag,
                            "Connection to the Google Service is suspended, the error code is " + args[0]);
                }
                if(callback != null)
                {
                    callback.onConnectionFailed();
                }
                return null;
            }
            else if("onConnectionFailed".equals(thisMethod.getName()))
            {
                // Here the first argument is the connection result object, logged through its
                // string form.
                if(args != null && args.length>0)
                {
                    Logger.warning(logTag,
                            "Connection to the Google Service is failed. The error code is " + args[0]);
                }
                if(callback != null)
                {
                    callback.onConnectionFailed();
                }
                return null;
            }
            // Any other method called on the proxy, such as toString, hashCode or equals, goes to
            // the shared Object-method handler.
            return handleObjectMethod(this, thisMethod, args);
        }
    }

    /**
     * Connection status callback to Google client, implement by Proxy.
     */
    interface ConnectionCallback
    {
        void onConnected();
        /**
         * Called for both connection failure and suspension, so an implementation cannot tell the
         * two apart.
         */
        void onConnectionFailed();
    }

    /**
     * Represents the global Play Services reflection state.
     * Throws if one or more symbols cannot be resolved.
     */
    static final class PlayServicesReflection
    {
        /**
         * Only one of this and availabilityClass has to resolve; the constructor accepts either
         * being null, but not both.
         */
        @Nullable
        final Class<?> playUtilsClass;
        @Nullable
        final Class<?> availabilityClass;

        @Nonnull
        final Class<?> apiBuilderClass;
        @Nonnull
        final Class<?> connectionCallbacksClass;
        @Nonnull
        final Class<?> failedCallbackClass;
        @Nonnull
        final Class<?> locationServicesClass;
        @Nonnull
        final Class<?> apiClass;
        @Nonnull
        final Class<?> apiClientClass;
        @Nonnull
        final Class<?> locationRequestClass;
        @Nonnull
        final Class<?> locationListenerClass;
        @Nonnull
        final Class<?> pendingResultClass;
        @Nonnull
        final Class<?> statusClass;
        @Nonnull
        final Class<?> resultCallbackClass;
        @Nonnull
        final Class<?> safetyNetClass;
        @Nonnull
        final Class<?> attestResultClass;

        @Nonnull
        final Field safetyNetApiField;
        @Nonnull
        final Field safetyNetApiConstant;
        @Nonnull
        final Field locationServicesApi;
        @Nonnull
        final Field fusedLocationApi;
        @Nonnull
        final Field noPowerPriority;
        @Nonnull
        final Field lowPowerPriority;
        @Nonnull
        final Field highAccuracyPriority;
        @Nonnull
        final Field balancedPowerPriority;

        @Nonnull
        final Method buildMethod;
        @Nonnull
        final Method connectMethod;
        @Nonnull
        final Method isSuccessMethod;
        @Nonnull
        final Method disconnectMethod;
        @Nonnull
        final Method addApiMethod;
        @Nonnull
        final Method setHandlerMethod;
        @Nonnull
        final Method setPriorityMethod;
        @Nonnull
        final Method setIntervalMethod;
        @Nonnull
        final Method setFastestIntervalMethod;
        @Nonnull
        final Method addConnectionCallbacksMethod;
        @Nonnull
        final Method addOnConnectionFailedListenerMethod;
        @Nonnull
        final Method setResultCallbackMethod;
        /**
         * With getInstanceMethod set, this is the instance method on availabilityClass; otherwise
         * it is the static method found on playUtilsClass.
         */
        @Nullable
        final Method isPlayServicesAvailableMethod;
        /**
         * Null selects the static-call path in isPlayServicesAvailable.
         */
        @Nullable
        final Method getInstanceMethod;
        @Nonnull
        final Method requestLocationUpdatesMethod;
        @Nonnull
        final Method removeLocationUpdatesMethod;
        @Nonnull
        final Method getLastLocationMethod;
        @Nonnull
        final Method attestMethod;
        @Nonnull
        final Method getStatusMethod;
        @Nonnull
        final Method getJwsResultMethod;

        /**
         * Static values of the priority constants, read once so they can be passed to setPriority;
         * newConnection casts each one to Integer.
         */
        @Nonnull
        final Object noPowerValue;
        @Nonnull
        final Object highAccuracyValue;
        @Nonnull
        final Object balancedPowerValue;

        /**
         * Resolves in stages: classes, then static fields, then methods, then the availability
         * check, then the constant values. Each stage throws a plain Exception with an empty
         * message as soon as anything in it is null. The static initializer turns that exception
         * into playServices being null.
         */
        @SuppressWarnings("SingleDigitStringEscape")
        PlayServicesReflection() throws Exception
        {
            final Class<?> playServicesUtilsClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_PLAY_UTILS);
            final Class<?> availabilityClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_AVAILABILITY);
            final Class<?> apiBuilderClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_API_BUILDER);
            final Class<?> connectionCallbackClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_CONNECTION_CALL_BACK);
            final Class<?> failedCallbackClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_FAILED_CALL_BACK);
            final Class<?> locationServicesClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_LOCATION_SERVICES);
            final Class<?> apiClass = ReflectionUtil.findClass(GmsClassName.GOOGLE_API);
            final Class<?> apiClientClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_API_CLIENT);
            final Class<?> locationRequestClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_LOCATION_REQUEST);
            final Class<?> locationListenerClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_LOCATION_LISTENER);
            final Class<?> pendingResultClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_PENDING_RESULT);
            final Class<?> statusClass = ReflectionUtil.findClass(GmsClassName.GOOGLE_STATUS);
            final Class<?> resultCallbackClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_RESULT_CALL_BACK);
            final Class<?> safetyNetClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_SAFETY_NET);
            final Class<?> safetyNetApiClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_SAFETY_NET_API);
            final Class<?> attestResultClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_SAFETY_NET_ATTEST_RESULT);

            // If one or more critical classes cannot be found, we cannot use Play Services.
            if( ((playServicesUtilsClass == null) && (availabilityClass == null)) ||
                    (apiBuilderClass == null) || (connectionCallbackClass == null) ||
                    (failedCallbackClass == null) || (locationServicesClass == null) ||
                    (apiClass == null) || (apiClientClass == null) ||
                    (locationRequestClass == null) || (locationListenerClass == null) ||
                    (pendingResultClass == null) || (statusClass == null) ||
                    (resultCallbackClass == null) || (safetyNetClass == null) ||
                    (safetyNetApiClass == null) || (attestResultClass == null))
            {
                throw new Exception("");
            }
            else
            {
                this.playUtilsClass = playServicesUtilsClass;
                this.availabilityClass = availabilityClass;
                this.apiBuilderClass = apiBuilderClass;
                this.connectionCallbacksClass = connectionCallbackClass;
                this.failedCallbackClass = failedCallbackClass;
                this.locationServicesClass = locationServicesClass;
                this.apiClass = apiClass;
                this.apiClientClass = apiClientClass;
                this.locationRequestClass = locationRequestClass;
                this.locationListenerClass = locationListenerClass;
                this.pendingResultClass = pendingResultClass;
                this.statusClass = statusClass;
                this.resultCallbackClass = resultCallbackClass;
                this.safetyNetClass = safetyNetClass;
                this.attestResultClass = attestResultClass;
            }

            // API fields are the tokens passed to addApi, while SafetyNetApi and FusedLocationApi
            // hold the service objects that attest and the location calls are invoked on.
            final Field safetyNetApiField = ReflectionUtil.findField(safetyNetClass, "API");
            final Field safetyNetApiConstant = ReflectionUtil.findField(safetyNetClass, "SafetyNetApi");

            final Field locationServicesApi = ReflectionUtil.findField(locationServicesClass, "API");
            final Field fusedLocationApi = ReflectionUtil.findField(locationServicesClass, "FusedLocationApi");

            final Field noPowerPriority = ReflectionUtil.findField(locationRequestClass, "PRIORITY_NO_POWER");
            final Field lowPowerPriority = ReflectionUtil.findField(locationRequestClass, "PRIORITY_LOW_POWER");
            final Field highAccuracyPriority = ReflectionUtil.findField(locationRequestClass, "PRIORITY_HIGH_ACCURACY");
            final Field balancedPowerPriority = ReflectionUtil.findField(locationRequestClass, "PRIORITY_BALANCED_POWER_ACCURACY");

            if((locationServicesApi == null) || (fusedLocationApi == null) ||
               (noPowerPriority == null) || (lowPowerPriority == null) || (highAccuracyPriority == null) || (balancedPowerPriority == null) ||
               (safetyNetApiField == null) || (safetyNetApiConstant == null))
            {
                throw new Exception("");
            }
            else
            {
                this.safetyNetApiField = safetyNetApiField;
                this.safetyNetApiConstant = safetyNetApiConstant;
                this.locationServicesApi = locationServicesApi;
                this.fusedLocationApi = fusedLocationApi;
                this.noPowerPriority = noPowerPriority;
                this.lowPowerPriority = lowPowerPriority;
                this.highAccuracyPriority = highAccuracyPriority;
                this.balancedPowerPriority = balancedPowerPriority;
            }

            // Local copies of the priority fields, read for their static values only after every
            // method has resolved.
            final Field balancedPowerPriority1 = this.balancedPowerPriority;
            final Method buildMethod = ReflectionUtil.findMethod(apiBuilderClass, "build");
            final Field highAccuracyPriority1 = this.highAccuracyPriority;
            final Method addApiMethod = ReflectionUtil.findMethod(apiBuilderClass, "addApi", apiClass);
            final Method addConnectionCallbacksMethod = ReflectionUtil.findMethod(apiBuilderClass, "addConnectionCallbacks", connectionCallbackClass);
            final Method addOnConnectionFailedListenerMethod = ReflectionUtil.findMethod(apiBuilderClass, "addOnConnectionFailedListener", failedCallbackClass);
            final Method setHandlerMethod = ReflectionUtil.findMethod(apiBuilderClass, "setHandler", Handler.class);
            final Method connectMethod = ReflectionUtil.findMethod(apiClientClass, "connect");
            final Field lowPowerPriority1 = this.lowPowerPriority;
            final Method disconnectMethod = ReflectionUtil.findMethod(apiClientClass, "disconnect");
            final Field noPowerPriority1 = this.noPowerPriority;
            final Method isSuccessMethod = ReflectionUtil.findMethod(statusClass, "isSuccess");
            final Method setResultCallbackMethod = ReflectionUtil.findMethod(pendingResultClass, "setResultCallback", resultCallbackClass);
            final Method setPriorityMethod = ReflectionUtil.findMethod(locationRequestClass, "setPriority", int.class);
            final Method setIntervalMethod = ReflectionUtil.findMethod(locationRequestClass, "setInterval", long.class);
            final Method setFastestIntervalMethod = ReflectionUtil.findMethod(locationRequestClass, "setFastestInterval", long.class);
            // Looked up on the declared type of the FusedLocationApi field rather than on its
            // value's class, so no field value has to be read yet.
            final Method getLastLocationMethod = ReflectionUtil.findMethod(fusedLocationApi.getType(),"getLastLocation", apiClientClass);
            final Method requestLocationUpdatesMethod = ReflectionUtil.findMethod(fusedLocationApi.getType(),"requestLocationUpdates", apiClientClass, locationRequestClass, locationListenerClass, Looper.class);
            final Method removeLocationUpdatesMethod = ReflectionUtil.findMethod(fusedLocationApi.getType(),"removeLocationUpdates", apiClientClass, locationListenerClass);
            // attest takes the client and the nonce bytes and is found on the declared type of the
            // SafetyNetApi field.
            final Method attestMethod = ReflectionUtil.findMethod(safetyNetApiConstant.getType(),"attest", apiClientClass, byte[].class);
            final Method getStatusMethod = ReflectionUtil.findMethod(attestResultClass, "getStatus");
            final Method getJwsResultMethod = ReflectionUtil.findMethod(attestResultClass, "getJwsResult");

            if((buildMethod == null) || (connectMethod == null) || (isSuccessMethod == null) ||
               (disconnectMethod == null) || (addApiMethod == null) || (setPriorityMethod == null) ||
                (setIntervalMethod == null) || (setFastestIntervalMethod == null) || (addConnectionCallbacksMethod == null) ||
                (addOnConnectionFailedListenerMethod == null) || (setResultCallbackMethod == null) || (getLastLocationMethod == null) ||
                (requestLocationUpdatesMethod == null) || (removeLocationUpdatesMethod == null) || (attestMethod == null) ||
                (getStatusMethod == null) || (getJwsResultMethod == null) || (setHandlerMethod == null))
            {
                throw new Exception("");
            }
            else
            {
                this.buildMethod = buildMethod;
                this.connectMethod = connectMethod;
                this.isSuccessMethod = isSuccessMethod;
                this.disconnectMethod = disconnectMethod;
                this.addApiMethod = addApiMethod;
                this.setHandlerMethod = setHandlerMethod;
                this.setPriorityMethod = setPriorityMethod;
                this.setIntervalMethod = setIntervalMethod;
                this.setFastestIntervalMethod = setFastestIntervalMethod;
                this.addConnectionCallbacksMethod = addConnectionCallbacksMethod;
                this.addOnConnectionFailedListenerMethod = addOnConnectionFailedListenerMethod;
                this.setResultCallbackMethod = setResultCallbackMethod;
                this.requestLocationUpdatesMethod = requestLocationUpdatesMethod;
                this.removeLocationUpdatesMethod = removeLocationUpdatesMethod;
                this.getLastLocationMethod = getLastLocationMethod;
                this.attestMethod = attestMethod;
                this.getStatusMethod = getStatusMethod;
                this.getJwsResultMethod = getJwsResultMethod;
            }

            final Method isPlayServicesAvailableMethod =
                    ReflectionUtil.findMethod(availabilityClass ,
                            "isGooglePlayServicesAvailable", Context.class);
            final Method getInstanceMethod =
                    ReflectionUtil.findMethod(availabilityClass, "getInstance");
            // When getInstance exists, the check uses the instance method on availabilityClass;
            // otherwise it falls back to the static method on playUtilsClass, and when that is
            // missing too, construction aborts.
            if(getInstanceMethod != null)
            {
                this.isPlayServicesAvailableMethod = isPlayServicesAvailableMethod;
                this.getInstanceMethod = getInstanceMethod;
            }
            else
            {
                final Method fallbackIsPlayServicesAvailableMethod =
                        ReflectionUtil.findMethod(playServicesUtilsClass,
                                "isGooglePlayServicesAvailable", Context.class);
                if (fallbackIsPlayServicesAvailableMethod != null)
                {
                    this.isPlayServicesAvailableMethod =
                            fallbackIsPlayServicesAvailableMethod;
                    this.getInstanceMethod = null;
                }
                else
                {
                    throw new Exception("");
                }
            }

            final Object noPowerPriority2 = ReflectionUtil.getStaticFieldValue(noPowerPriority1);
            final Object lowPowerPriority2 = ReflectionUtil.getStaticFieldValue(lowPowerPriority1);
            final Object highAccuracyPriority2 = ReflectionUtil.getStaticFieldValue(highAccuracyPriority1);
            final Object balancedPowerPriority2 = ReflectionUtil.getStaticFieldValue(balancedPowerPriority1);

            // A null constant value aborts construction just like a missing symbol.
            if((noPowerPriority2 == null) || (lowPowerPriority2 == null)
               || (highAccuracyPriority2 == null) || (balancedPowerPriority2 == null))
            {
                throw new Exception("");
            }
            else
            {
                this.noPowerValue = noPowerPriority2;
                this.highAccuracyValue = highAccuracyPriority2;
                this.balancedPowerValue = balancedPowerPriority2;
            }
        }
    }

    /**
     * Encapsulates a basic location client session, along with two location requests and
     * two listener proxies.
     */
    static final class LocationClientSession
    {
        /**
         * Already built and told to connect by buildClient when the session is created.
         */
        @Nonnull
        final Object client;
        @Nonnull
        final Object locationRequest;
        /**
         * Same intervals as locationRequest, but always the no-power priority.
         */
        @Nonnull
        final Object backupRequest;

        /**
         * LocationListener proxies wrapping the status callbacks given to newConnection; either
         * may be null.
         */
        @Nullable
        final Object connectionListener;
        @Nullable
        final Object failureListener;

        LocationClientSession(@Nonnull Object client,
                              @Nonnull Object locationRequest,
                              @Nonnull Object backupRequest,
                              @Nullable Object connectionListener,
                              @Nullable Object failureListener)
        {
            this.client = client;
            this.locationRequest = locationRequest;
            this.backupRequest = backupRequest;
            this.connectionListener = connectionListener;
            this.failureListener = failureListener;
        }

        /**
         * Calls requestLocationUpdates on the FusedLocationApi value with the session client, the
         * given request, loc in the listener position, and the looper for delivery. A
         * result-callback proxy around callback is attached to the returned pending result, so
         * callback sees the registration outcome. Does nothing without reflection state, and skips
         * the callback when no pending result comes back.
         */
        final void requestLocationUpdates(Object request,
                                          Object loc,
                                          ClientCallbacks.LocationCallback callback,
                                          Looper looper)
        {
            final PlayServicesReflection refs = playServices;
            if (refs != null)
            {
                final Object mPendingResult =
                        ReflectionUtil.invoke(ReflectionUtil.getStaticFieldValue(refs.fusedLocationApi), refs.requestLocationUpdatesMethod,
                                client, request, loc, looper);

                if (mPendingResult != null)
                {
                    final Object proxyInstance =
                            ReflectionUtil.createProxy(refs.resultCallbackClass.getClassLoader(),
                                    new Class[]{refs.resultCallbackClass}, callback);
                    ReflectionUtil.invoke(mPendingResult, refs.setResultCallbackMethod, proxyInstance);
                }
            }
        }
    }

    private static final String logTag = Logger.getTag(GooglePlayServicesBridge.class);
    /** Reflection state, or null when Play Services cannot be used */
    @Nullable
    static final PlayServicesReflection playServices;
    /**
     * Set only after a non-null id is read; once set, getAdvertisingId returns it without checking
     * Play Services again.
     */
    @Nullable
    private static String cachedAdvertisingId = null;

    static
    {
        /// \cond INTERNAL
        //noinspection CatchGeneralException
        PlayServicesReflection ps = null;
        // Any resolution failure in the constructor is swallowed here, leaving playServices null;
        // the Play Services paths below check that value before doing anything.
        try
        {
            ps = new PlayServicesReflection();
        }
        catch(Exception ignored)
        {
        }
        playServices = ps;
        /// \endcond
    }

    /**
     * Creates a new {@link LocationClientSession}, and immediately connects its client.
     * @return A value we will use as a {@link LocationClientSession}, or null if the value cannot
     *         be created/started.
     */
    @Nullable
    static LocationClientSession newConnection(Context context,
                                               long maxTime,
                                               long minTime,
                                               int accuracy,
                                               ClientCallbacks callback,
                                               ClientCallbacks.StatusCallback connectionListener,
                                               ClientCallbacks.StatusCallback failureListener,
                                               Handler handler)
    {
        // The client is built and told to connect before the requests exist; maxTime becomes the
        // request interval and minTime the fastest interval. Returns null without reflection
        // state, when the client cannot be built, or when either location request is null.
        final PlayServicesReflection refs = playServices;
        if (refs != null)
        {
            // New client connection.
            final Object client = buildClient(context, callback, handler);
            if (client == null)
            {
                return null;
            }

            // Initial location request; 102 is the priority used without reflection state.
            int reqAccuracy = 102;
            if (refs != null)
            {
                // For example, accuracy 3 gives highAccuracyValue, while 1, 2, 0 or 7 all give
                // balancedPowerValue; the casts assume the constants are boxed Integers.
                switch (accuracy)
                {
                    case 1:
                    case 2:
                        reqAccuracy = (Integer) refs.balancedPowerValue;
                        break;
                    case 3:
                        reqAccuracy = (Integer) refs.highAccuracyValue;
                        break;
                    default:
                        reqAccuracy = (Integer) refs.balancedPowerValue;
                        break;
                }
            }
            final Object locationRequest = buildLocationRequest(maxTime, minTime, reqAccuracy);
            // Backup request with the same intervals but the no-power priority.
            final Object backupRequest = buildLocationRequest(maxTime, minTime, (Integer) refs.noPowerValue);

            if (locationRequest != null && backupRequest != null)
            {
                // createProxy wraps the two StatusCallback objects as LocationListener proxies, so
                // location events reach them through reflection.
                final Object connectionListenerInstance =
                        ReflectionUtil.createProxy(refs.locationListenerClass.getClassLoader(),
                                new Class[]{refs.locationListenerClass}, connectionListener);
                final Object failureListenerInstance =
                        ReflectionUtil.createProxy(refs.locationListenerClass.getClassLoader(),
                                new Class[]{refs.locationListenerClass}, failureListener);

                return new LocationClientSession(client, locationRequest, backupRequest,
                        connectionListenerInstance, failureListenerInstance);
            }
        }
        return null;
    }

    /**
     * Reads getStatus() from the result, then isSuccess() from that status; a null at either step,
     * a non-Boolean answer, or missing reflection state gives false.
     */
    static boolean isSuccessResult(Object result)
    {
        final PlayServicesReflection refs = playServices;
        if (refs == null)
        {
            return false;
        }

        final Object status = ReflectionUtil.invoke(result, refs.getStatusMethod);
        if(status != null)
        {
            final Object isSuccess = ReflectionUtil.invoke(status, refs.isSuccessMethod);
            return isSuccess != null && isSuccess instanceof Boolean && (Boolean) isSuccess;
        }
        else
        {
            return false;
        }
    }

    /**
     * Creates a new GooglePlayServices client object, without any requests, with the
     * connection listener attached, and connects it.
     */
    private static Object buildClient(Context applicationContext, @Nullable ClientCallbacks callback, @Nullable Handler handler)
    {
        final PlayServicesReflection refs = playServices;
        // Builder calls are chained on each returned builder in this order:
        // addConnectionCallbacks, addOnConnectionFailedListener, addApi for location services,
        // addApi for SafetyNet, an optional setHandler, then build. A null at any step returns
        // null, and so does a context for which Play Services reports itself unavailable.
        if (refs != null && isPlayServicesAvailable(applicationContext))
        {
            // One handler serves both listener interfaces, which is why ConnectionListenerProxy
            // dispatches on method names.
            final ConnectionListenerProxy ourCallback = new ConnectionListenerProxy(
                    callback
            );

            final Object apiBuilder =
                    ReflectionUtil.newInstance(refs.apiBuilderClass, new Class[]{Context.class},
                            new Object[]{applicationContext});

            if (apiBuilder == null)
            {
                return null;
            }

            final Object googleConnectionCallback =
                    ReflectionUtil.createProxy(refs.connectionCallbacksClass.getClassLoader(),
                            new Class[]{refs.connectionCallbacksClass}, ourCallback);
            final Object addConnectionCallbackResult = ReflectionUtil.invoke(apiBuilder,
                    refs.addConnectionCallbacksMethod, googleConnectionCallback);
            if (addConnectionCallbackResult == null)
            {
                return null;
            }

            final Object googleFailedCallback =
                    ReflectionUtil.createProxy(refs.failedCallbackClass.getClassLoader(),
                            new Class[]{refs.failedCallbackClass}, ourCallback);
            final Object addFailedCallbackResult = ReflectionUtil.invoke(addConnectionCallbackResult,
                    refs.addOnConnectionFailedListenerMethod, googleFailedCallback);

            if (addFailedCallbackResult == null)
            {
                return null;
            }

            // The static LocationServices API value is the token addApi expects; the SafetyNet
            // token follows the same pattern.
            final Object locationServicesThing =
                    ReflectionUtil.getStaticFieldValue(refs.locationServicesApi);
            final Object addApiLSResult = ReflectionUtil.invoke(addFailedCallbackResult,
                    refs.addApiMethod, locationServicesThing);
            if (addApiLSResult == null)
            {
                return null;
            }

            final Object safetyNetApi =
                    ReflectionUtil.getStaticFieldValue(refs.safetyNetApiField);
            final Object addApiSNResult = ReflectionUtil.invoke(addApiLSResult,
                    refs.addApiMethod, safetyNetApi);
            if (addApiSNResult == null)
            {
                return null;
            }

            Object resultWithHandler = addApiSNResult;

            // With a handler, connection callbacks are delivered on that handler's thread; without
            // one, the builder's default applies.
            if (handler != null)
            {
                resultWithHandler = ReflectionUtil.invoke(resultWithHandler,refs.setHandlerMethod, handler);
                if (resultWithHandler == null)
                {
                    return null;
                }
            }

            // Once all set, build the client
            final Object buildResult = ReflectionUtil.invoke(resultWithHandler, refs.buildMethod);
            if (buildResult == null)
            {
                return null;
            }
            else
            {
                // connect only starts the connection and its return value is ignored; the client
                // is returned at once, and the outcome later reaches ConnectionListenerProxy.
                ReflectionUtil.invoke(buildResult, refs.connectMethod);
                return buildResult;
            }
        }
        return null;
    }

    private static boolean isPlayServicesAvailable(Context applicationContext)
    {
        // A status code of 0 counts as available. The instance path runs first; if it gives no
        // instance or a non-zero code, the method is also invoked with a null receiver, which
        // serves the static playUtilsClass method. For example, an instance call returning 2 makes
        // the static call run, and its result decides.
        final PlayServicesReflection refs = playServices;
        final Integer success = 0;
        if (refs == null)
        {
            return false;
        }
        final Object instance = ReflectionUtil.invoke(null, refs.getInstanceMethod);
        if (instance != null)
        {
            final Object result = ReflectionUtil.invoke(instance,
                    refs.isPlayServicesAvailableMethod, applicationContext);
            // equals matches only a boxed Integer 0, so a result of any other boxed type reads as
            // unavailable.
            if (result != null && result.equals(success))
            {
                return true;
            }
        }

        final Object result = ReflectionUtil.invoke(null,
                refs.isPlayServicesAvailableMethod, applicationContext);
        return result != null && result.equals(success);
    }

    @SuppressWarnings("OverlyBroadCatchBlock")
    static void requestAttestation(Context context, byte[] nonce, AttestationCallback callback)
    {
        // Builds a fresh client with no connection callback or handler, then calls attest(client,
        // nonce) on the SafetyNetApi value; the outcome arrives through a result-callback proxy
        // wrapping callback. If reflection state is missing or the client cannot be built, nothing
        // happens and callback is never invoked.
        final PlayServicesReflection refs = playServices;
        final Object client = buildClient(context, null, null);
        if (refs != null && client != null)
        {
            final Object pendingResult = ReflectionUtil
                    .invoke(ReflectionUtil.getStaticFieldValue(refs.safetyNetApiConstant)
                            , refs.attestMethod,client , nonce);
            final  Object proxyInstance =
                    ReflectionUtil
                            .createProxy(refs.resultCallbackClass
                                            .getClassLoader(),new Class[]{refs.resultCallbackClass}
                                    , callback);
            ReflectionUtil.invoke(pendingResult, refs.setResultCallbackMethod, proxyInstance);

        }
    }

    /** Builds a LocationRequest with the given intervals and priority */
    private static Object buildLocationRequest(long maxTime, long minTime, int accuracy)
    {
        final PlayServicesReflection refs = playServices;
        Object locationRequest = null;
        if (refs != null)
        {
            // Uses the no-argument constructor, then sets interval, fastest interval and priority
            // in that order; the setters' return values are ignored and the constructed instance
            // is returned.
            locationRequest =
                    ReflectionUtil.newInstance(refs.locationRequestClass, null, null);
            ReflectionUtil.invoke(locationRequest, refs.setIntervalMethod, maxTime);
            ReflectionUtil.invoke(locationRequest,refs.setFastestIntervalMethod, minTime);
            ReflectionUtil.invoke(locationRequest,refs.setPriorityMethod, accuracy);
        }
        return locationRequest;
    }

    /**
     * Gives proxies basic Object behaviour: toString returns the literal text toString, hashCode
     * returns the handler's hash, and equals is true only when the argument is a proxy backed by
     * this same handler. Any other method returns null. For example, two proxies created over one
     * handler compare equal, and a proxy over another handler does not.
     */
    @Nullable
    static Serializable handleObjectMethod(@Nonnull InvocationHandler proxy,
                                                    @Nonnull Method m,
                                                    @Nullable Object[] args)
    {
        if ("toString".equals(m.getName()))
        {
            return m.getName();
        }
        else if ("hashCode".equals(m.getName()))
        {
            return proxy.hashCode();
        }
        else if ("equals".equals(m.getName()))
        {
            return args != null && args.length == 1 && args[0] != null
                    && Proxy.isProxyClass(args[0].getClass())
                    && Proxy.getInvocationHandler(args[0]) == proxy;
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    @Nullable
    static String getAdvertisingId(Context context)
    {
        // Until an id is cached, each call resolves the advertising-id client and info classes and
        // their methods again, returning null as soon as one is missing. getAdvertisingIdInfo is
        // invoked statically with the context, getId is read from its result, and the string form
        // of that id is cached. When Play Services is unavailable and nothing is cached, null is
        // returned.
        if(cachedAdvertisingId==null && isPlayServicesAvailable(context))
        {
            final Class<?> mGoogleAdvertisingIdClient
                    = ReflectionUtil.findClass(GmsClassName.GOOGLE_ADVERTISING_ID);
            if(mGoogleAdvertisingIdClient == null)
            {
                return null;
            }
            final Class<?> mAdInfoClass =
                    ReflectionUtil.findClass(GmsClassName.GOOGLE_ADVERTISING_INFO);

            if(mAdInfoClass == null)
            {
                return null;
            }
            final Method getId = ReflectionUtil.findMethod(mAdInfoClass, "getId");
            if(getId == null)
            {
                return null;
            }
            final Method getAdvertisingIdInfo = ReflectionUtil.findMethod(mGoogleAdvertisingIdClient
            , "getAdvertisingIdInfo", Context.class);
            if(getAdvertisingIdInfo == null)
            {
                return null;
            }
            final Object advId = ReflectionUtil.invoke(null , getAdvertisingIdInfo, context);
            if(advId != null )
            {
                final Object adId = ReflectionUtil.invoke(advId , getId);
                if(adId != null)
                {
                    //noinspection ConstantConditions
                    cachedAdvertisingId = String.valueOf(adId);
                }
            }
        }
        return cachedAdvertisingId;
    }
}
