/*
 * Receives the picture selector's outcome for showAlbum and replies to JavaScript through the
 * module's invokeCallback. A selection becomes a map of the form {result: [paths]}, built in the
 * module's shared albumMap and photoList fields; a cancel becomes an empty string.
 */
package com.sytavel.obmeza;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.sytavel.obmeza.utils.JsonArrayConverter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AlbumResultCallback implements OnResultCallbackListener<LocalMedia> {
    final PPNativeModuleHander hander;
    final Callback callback;
    AlbumResultCallback(PPNativeModuleHander hander, Callback resultCallback) {
        this.hander = hander;
        this.callback = resultCallback;
    }

    @Override
    public void onCancel() {
        // A cancel replies with an empty string instead of a map, so JavaScript has to check the
        // reply's type.
        hander.invokeCallback(callback, "");
    }

    @Override
    public void onResult(List<LocalMedia> images) {
        // Both fields are replaced on every result, so an earlier selection never leaks into this
        // reply; if the conversion below fails, photoList keeps this empty array and JavaScript
        // gets an empty result list.
        hander.albumMap = Arguments.createMap();
        hander.photoList = Arguments.createArray();
        JSONArray array = new JSONArray();
        for (int i = 0; i < images.size(); i++) {
            LocalMedia media = images.get(i);
            if (media != null) {
                // Uses the cropped file first, then the compressed one, then the original path;
                // null entries are skipped, so the list can be shorter than the selection.
                if (media.isCut()) {
                    array.put(media.getCutPath());
                } else if (media.isCompressed()) {
                    array.put(media.getCompressPath());
                } else {
                    array.put(media.getPath());
                }
            }
        }
        try {
            hander.photoList = JsonArrayConverter.toReadableArray(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hander.albumMap.putArray("result", hander.photoList);
        hander.invokeCallback(callback, hander.albumMap);
    }
}
