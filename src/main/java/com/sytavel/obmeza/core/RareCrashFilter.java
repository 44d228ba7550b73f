/*
 * Recognizes known crash signatures by stack content. Each RarelyHappenCrash holds a list of
 * substrings, and a crash matches when every substring appears in the text of at least one stack
 * frame. The Availability of the first matching signature decides the result, with true claiming
 * the crash. No match, an empty stack or a null throwable returns false.
 */
package com.sytavel.obmeza.core;

import android.text.TextUtils;
import android.util.Log;

import com.sytavel.obmeza.bean.RarelyHappenCrash;

import java.util.ArrayList;
import java.util.List;

public class RareCrashFilter implements CrashFilter {

    /**
     * Checked in insertion order; the list is public and mutable, so entries added elsewhere also
     * take part in matching.
     */
    public final List<RarelyHappenCrash> rareCrashes = new ArrayList<>();

    public RareCrashFilter() {
        // This signature's Availability returns true, so a matching crash is claimed and skips the
        // default handler.
        rareCrashes.add(new RarelyHappenCrash(
                new String[]{
                        "com.google.android.gms.chimera.container.DynamiteLoaderImpl.queryForDynamiteModule(DynamiteLoaderImpl.java",
                        "com.google.android.gms.chimera.container.DynamiteLoaderImpl.queryForDynamiteModuleNoCrashUtils(DynamiteLoaderImpl.java",
                        "android.os.Binder.transact(Binder.java",
                        "com.google.android.gms.internal.common",
                        "com.google.android.gms.dynamite.DynamiteModule",
                        "com.google.android.gms.internal.measurement",
                        "java.util.concurrent.ThreadPoolExecutor.runWorker(ThreadPoolExecutor.java",
                        "java.util.concurrent.ThreadPoolExecutor$Worker.run(ThreadPoolExecutor.java",
                        "java.lang.Thread.run(Thread.java"
                }, () -> alwaysReport()));
        // This signature's Availability returns false, so a matching crash goes on to the later
        // filters.
        rareCrashes.add(new RarelyHappenCrash(new String[]{
                "android.content.res.Resources$NotFoundException: Resource ID #0x0",
                "android.content.res.Resources.getValue(Resources.java:",
                "android.content.res.Resources.loadXmlResourceParser(Resources.java:",
                "android.content.res.Resources.getLayout(Resources.java:",
                "android.view.LayoutInflater.inflate(LayoutInflater.java:",
                "android.widget.ArrayAdapter.createViewFromResource(ArrayAdapter.java:",
                "android.widget.ArrayAdapter.getView(ArrayAdapter.java:",
                "ij0.getView(ij0.java:",
                "android.widget.AbsListView.obtainView(AbsListView.java:"
        }, () -> neverReport()));
    }

    private static boolean alwaysReport() {
        return true;
    }

    private static boolean neverReport() {
        return false;
    }

    @Override
    public boolean uncaughtException(Thread t, Throwable e) {
        if (e == null) {
            Log.w(RareCrashFilter.class.getSimpleName(), " throwable is null");
        } else {
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                for (RarelyHappenCrash crash : rareCrashes) {
                    boolean match = true;
                    // Every string must be found; one absent string rejects the signature, so a
                    // stack covering eight of the nine strings above does not match.
                    for (String s : crash.methodStack) {
                        boolean thisS = false;
                        for (StackTraceElement stackTraceElement : stackTrace) {
                            if (stackTraceElement == null) {
                                continue;
                            }

                            String st = stackTraceElement.toString();
                            // Matching is substring containment on a frame's text,
                            // class.method(File.java:line), so a pattern ending in (File.java
                            // matches any line number.
                            if (!TextUtils.isEmpty(st) && st.contains(s)) {
                                thisS = true;
                                break;
                            }
                        }
                        if (!thisS) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        Availability report = crash.rareCrashReport;
                        // A signature without an Availability is claimed.
                        return report != null ? report.isAvailable() : true;
                    }
                }
            }
        }
        return false;
    }
}
