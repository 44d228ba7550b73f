/*
 * FlutterBoost fragment that keeps a reference to its texture view so that, on every resume, it
 * can clear a private boolean inside that view by reflection. Two protected flags let subclasses
 * suppress the overridden u1 and v1 calls. D1 is overridden to do nothing.
 */
package com.sytavel.obmeza.base;

import android.util.Log;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import io.flutter.embedding.android.FlutterTextureView;

import java.lang.reflect.Field;

public class BaseFlutterBoostFragment extends FlutterBoostFragment {
    private FlutterTextureView textureView;
    protected boolean showEnabled = true;
    protected boolean hideEnabled = true;

    public void resetTextureState() {
        if (textureView != null) {
            try {
                // The field is looked up by name. If it does not exist or cannot be set, the stack
                // trace is printed and resume continues.
                Field field = FlutterTextureView.class.getDeclaredField("b");
                field.setAccessible(true);
                field.setBoolean(textureView, false);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存下textureView实例，用于恢复时重置内部状态
     */
    @Override
    public void G0(FlutterTextureView textureView) {
        this.textureView = textureView;
        super.G0(textureView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the reset follows the base resume handling.
        resetTextureState();
    }

    @Override
    protected void u1() {
        if (hideEnabled){
            Log.d("dd", "flutter-"+getClass().getSimpleName()+"-hide");
            super.u1();
        }
    }

    @Override
    protected void v1(Runnable callback) {
        // When showEnabled is false, the callback is not passed on to super, so it is not run from
        // here.
        if (showEnabled){
            Log.d("dd", "flutter-"+getClass().getSimpleName()+"-show");
            super.v1(callback);
        }
    }

    @Override
    protected void D1() {
        // Intentionally does not call super.
    }
}
