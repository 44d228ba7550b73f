/*
 * A Flutter fragment subclass whose onCreate only calls FlutterFragment's onCreate, so it adds no
 * behaviour of its own.
 */
package com.sytavel.obmeza.ui.demo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterFragment;

public class DemoFlutterFragment extends FlutterFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
