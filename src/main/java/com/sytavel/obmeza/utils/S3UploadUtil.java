/*
 * Uploads files to web-static-bucket through the shared TransferUtility, under origin/ plus a
 * folder. uploadFile builds the resulting URL and starts the upload; on completion it makes the
 * object public before calling back. An upload error cancels the callback and shows a toast.
 * uploadVideo places files under origin/videos/ and leaves progress and completion to the caller's
 * listener.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.TrackDispatcher;
import callback.StateListener;

import config.api.ApiEndpoints;

import java.io.File;

import org.json.JSONObject;

public class S3UploadUtil {
    /**
     * Returns the public URL at once, before the upload finishes: the bucket's object under the
     * storage setting. folder is concatenated directly, so it needs a trailing "/". Example: "img/"
     * and "a.jpg" give origin/img/a.jpg.
     */
    public static String uploadFile(final Context context, File uploadFile, String dstFileName, final boolean flag, final String folder, final StateListener callback) {
        TransferUtility transferUtility = AwsClientProvider.getTransferUtility(context);
        final String url = ApiEndpoints.getStorageUrl() + "web-static-bucket/origin/" + folder + dstFileName;
        // This key must match the one in url and in the ACL call below; all three are built from
        // origin/ plus folder plus dstFileName.
        TransferObserver tobserver = transferUtility.upload("web-static-bucket", "origin/" + folder + dstFileName, uploadFile);
        // Sets the PublicRead ACL on its own thread once the upload completes. A failure is
        // tracked and reported to callback as onCancel.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread because setObjectAcl is a synchronous network call;
                    // both outcomes are posted to the main looper, so callback runs there.
                    AwsClientProvider.getS3Client(context).setObjectAcl("web-static-bucket", "origin/" + folder + dstFileName, CannedAccessControlList.PublicRead);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(url, flag);
                        }
                    });
                } catch (AmazonClientException ex) {
                    // Only AmazonClientException is caught here; the event is tracked with an
                    // empty JSON payload before the cancel is posted.
                    TrackDispatcher.trackClick(new TrackClickBean(
                            "AMAZON_AWS_S3_CONNECT_ERROR",
                            "AMAZON_AWS_S3_CONNECT_ERROR",
                            "AMAZON_AWS_S3_CONNECT_ERROR",
                            new JSONObject()));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel();
                        }
                    });
                }
            }
        });
        tobserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Other states are ignored; only completion leads to the ACL step.
                if (state == TransferState.COMPLETED) {
                    // The callback fires from the ACL thread once the object has become public.
                    thread.start();
                }
            }

            @Override
            public void onProgressChanged(int id, long current, long bytes) {

            }

            @Override
            public void onError(int id, Exception ex) {
                // An upload failure cancels directly, with no tracking event and no ACL step.
                ex.printStackTrace();
                callback.onCancel();
                Toast.makeText(context, R.string.upload_failed, Toast.LENGTH_SHORT).show();
            }
        });
        return url;
    }

    /**
     * Unlike uploadFile, it sets no ACL and returns nothing; only the caller's listener learns of
     * progress, completion and errors.
     */
    public static void uploadVideo(final Context context, File uploadFile, String dstFileName, TransferListener listener) {
        TransferUtility transferUtility = AwsClientProvider.getTransferUtility(context);
        final String folder = "videos/";
        // For example, a dstFileName of a.mp4 gives the key origin/videos/a.mp4.
        TransferObserver tobserver = transferUtility.upload("web-static-bucket", "origin/" + folder + dstFileName, uploadFile);
        tobserver.setTransferListener(listener);
    }
}
