/*
 * Hands out WebViews, taking ready-made ones from a pool when it can. Pooled views are built on
 * the application context inside a MutableContextWrapper. getWebView takes one and rebinds its
 * wrapper to the requesting activity, or builds a new view when the pool is empty. prefillPool
 * tops the pool back up, and WebViewCacheSetup calls it at startup. The single manager instance is
 * chosen with a compare-and-set.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.util.Log;

import androidx.webkit.WebViewCompat;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.widget.PatCustomWebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class WebViewManagerUtil {
    /**
     * A fast-path copy of the winner stored in instanceRef; it stays null until the winning thread
     * writes it.
     */
    private static WebViewManagerUtil instance;
    private static final AtomicReference<WebViewManagerUtil> instanceRef = new AtomicReference<>();
    private static final String TAG = WebViewManagerUtil.class.getSimpleName();
    /**
     * Held only around building a new WebView when the pool is empty; pool access relies on the
     * queue itself.
     */
    private Object poolLock = new Object();

    private WebViewManagerUtil() {

    }

    /**
     * LinkedBlockingQueue is thread-safe, and poll returns null at once when the queue is empty
     * instead of waiting.
     */
    private final Queue<PatCustomWebView> webViewPool = new LinkedBlockingQueue<>();

    private PatCustomWebView acquireWebView(Activity activity) {
        PatCustomWebView loadWebView = null;
        loadWebView = webViewPool.poll();
        Log.i(TAG, "acquireWebViewInternal  WebView:" + loadWebView);
        if (loadWebView == null) {
            synchronized (poolLock) {
                // Wrapping the activity in a MutableContextWrapper lets the view's base context be
                // replaced later, just as pooled views are rebound.
                MutableContextWrapper ctx = new MutableContextWrapper(activity);
                loadWebView = new PatCustomWebView(ctx);
            }
        } else {
            ((MutableContextWrapper) loadWebView.getContext()).setBaseContext(activity);
            // A view taken from the pool leaves it one short, so the pool is refilled here; a
            // freshly built view triggers no refill.
            prefillPool();
            // Reused views have touch-intercept rewriting switched off; newly built ones keep
            // their default.
            loadWebView.setRewriteInterceptTouchEvent(false);
        }
        return loadWebView;
    }

    public static WebViewManagerUtil getInstance() {
        WebViewManagerUtil local = instance;
        if (local != null) {
            return local;
        }
        do {
            // Each attempt builds a candidate, and only the thread whose compare-and-set succeeds
            // publishes its own; the others discard theirs.
            if (instanceRef.compareAndSet(null, new WebViewManagerUtil())) {
                instance = instanceRef.get();
                return instance;
            }
            // A losing thread keeps looping until the winner has copied its instance into
            // instance.
            local = instance;
        } while (local == null);

        return local;
    }

    public PatCustomWebView getWebView(Activity activity) {
        PatCustomWebView webView = acquireWebView(activity);

        return webView;
    }

    // Keeps up to three preloaded WebViews in the pool
    public void prefillPool() {
        // Adds one view per pass until there are three. For example, a pool holding one view gets
        // two more, unless a pass stops early.
        while (true) {
            if (!(webViewPool != null && webViewPool.size() < 3)) {
                return;
            }

            ObmezaApplication application = ObmezaApplication.getInstance();
            if (application == null) {
                return;
            }

            try {
                // A null package means no WebView provider is installed, so filling stops without
                // building anything.
                if (WebViewCompat.getCurrentWebViewPackage(application) != null) {
                    // The override catches anything thrown by setOverScrollMode so it does not
                    // escape.
                    PatCustomWebView loadWebView = new PatCustomWebView(new MutableContextWrapper(ObmezaApplication.getInstance())) {

                        @Override
                        public void setOverScrollMode(int mode) {
                            try {
                                super.setOverScrollMode(mode);
                            } catch (Throwable e) {
                                if (e.getCause() == null) {
                                    e.toString();
                                } else {
                                    e.getCause().toString();
                                }
                                // Errors are swallowed; only missing-WebView failures are printed
                                String errorMsg = Log.getStackTraceString(e);
                                if (errorMsg.contains("android.content.pm.PackageManager$NameNotFoundException") || errorMsg.contains("java.lang.RuntimeException: Cannot load WebView") || errorMsg.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    webViewPool.offer(loadWebView);
                } else {
                    return;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                return;
            }

        }
    }

}
