/*
 * Handles the camera entry of the avatar picker popup: asks the holder to start capture, then
 * dismisses the popup, which undoes the dimming.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.Manifest;
import android.view.View;
import android.widget.PopupWindow;

import vp.aspectjlibrary.annotation.NeedPermissions;

class TakePhotoClickListener implements View.OnClickListener {
    final AccountFragmentVH vh;
    final PopupWindow window;

    TakePhotoClickListener(AccountFragmentVH vh, PopupWindow window) {
        this.vh = vh;
        this.window = window;
    }

    @Override
    @NeedPermissions({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onClick(View v) {
        // false selects capture rather than the gallery in pickImage.
        vh.pickImage(false);
        window.dismiss();
    }
}
