// Stand-in for FlutterBoost's containers.FlutterBoostFragment (a pub plugin, not served here): a
// Flutter fragment for one route, built by its CachedEngineFragmentBuilder. It tells its page when it
// shows (v1) and hides (u1); no Dart runs here, so a show only runs its callback.
// The letter names are the callers' names of the container's hooks.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterTextureView;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends FlutterFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_URL_PARAM = "url_param";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        FlutterTextureView textureView = new FlutterTextureView(inflater.getContext());
        view.addView(textureView);
        G0(textureView);
        return view;
    }

    /**
     * Called with the texture view the page renders to, once the view is made.
     */
    public void G0(FlutterTextureView textureView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            v1(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        u1();
    }

    @Override
    public void onDestroyView() {
        D1();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                v1(null);
            } else {
                u1();
            }
        }
    }

    /**
     * The page is hidden.
     */
    protected void u1() {
    }

    /**
     * The page is shown; onShown (may be null) runs once the page knows.
     */
    protected void v1(@Nullable Runnable onShown) {
        if (onShown != null) {
            onShown.run();
        }
    }

    /**
     * The view goes: the page lets go of the engine. Nothing is held here.
     */
    protected void D1() {
    }

    /**
     * Re-applies the page's system bar style; the page sets none here.
     */
    public void F1() {
    }

    /**
     * Builder of a FlutterBoostFragment subclass for one route: url, urlParams, then build().
     */
    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url = "/";
        private HashMap<String, Object> params = new HashMap<>();

        public CachedEngineFragmentBuilder(@NonNull Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(@NonNull Map<String, Object> params) {
            this.params = new HashMap<>(params);
            return this;
        }

        public FlutterBoostFragment build() {
            try {
                FlutterBoostFragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_URL, url);
                args.putSerializable(ARG_URL_PARAM, params);
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not create " + fragmentClass.getName(), e);
            }
        }
    }
}
