// Stand-in for Play services wallet's AutoResolveHelper (play-services-wallet, not served here): sends
// the outcome of a Google Pay task to the activity's onActivityResult. The stand-in's payment tasks
// always fail, so the activity gets RESULT_ERROR with the failure's Status.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(@NonNull Task<T> task, @NonNull final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            if (completed.isSuccessful()) {
                return;
            }
            Exception e = completed.getException();
            Status status = e instanceof ApiException
                    ? new Status(((ApiException) e).getStatusCode(), e.getMessage())
                    : new Status(CommonStatusCodes.INTERNAL_ERROR);
            Intent data = new Intent().putExtra(EXTRA_STATUS, status);
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                        .send(RESULT_ERROR);
            } catch (PendingIntent.CanceledException ignored) {
                // The activity is gone; nobody waits for the result.
            }
        });
    }

    @Nullable
    public static Status getStatusFromIntent(@Nullable Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }
}
