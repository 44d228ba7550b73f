/*
 * Decides when a stored intercepted call may proceed, and pauses or resumes the shared DialogQueue
 * to match. handleType takes a type code and does one of three things: it drops the call and
 * resumes the queue, it resumes the queue and returns a dismiss callback, or it checks the stored
 * response for an "html" message. When that message is present, the call is proceeded on an io
 * thread. Otherwise the check is posted again after 3 seconds. The pendingJoinPoint field is the
 * shared state: setPendingJoinPoint fills it, and it is cleared once the call is proceeded or
 * rejected.
 */
package aspect.iamdialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvenor.utils.DialogQueue;
import com.sytavel.obmeza.utils.Util;

import org.aspectj.lang.ProceedingJoinPoint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class IamDialogManager {

    private static IamDialogManager instance;
    private final DialogQueue.DismissCallback dialogCallback;
    private final Runnable checkDialogRunnable;
    private Handler handler;
    private ProceedingJoinPoint pendingJoinPoint;

    private IamDialogManager() {
        dialogCallback = this::onDialogDismissed;
        checkDialogRunnable = this::runCheck;
        // Delayed checks run on the looper of whichever thread first calls getInstance.
        handler = new Handler(Looper.myLooper());
    }

    /**
     * This is the delayed re-check. When the message is still not HTML, hasHtmlMessage has already
     * cleared the pending call.
     */
    private void checkAndShowDialog() {
        if (hasHtmlMessage()) {
            scheduleDismiss();
            DialogQueue.getInstance().pauseQueue();
        } else {
            DialogQueue.getInstance().resumeQueue();
        }
    }

    // True if the pending response carries a "message" object with an "html" entry;
    // otherwise the pending join point is cleared.
    private boolean hasHtmlMessage() {

        // For example, a body of {"message":{"html":...}} gives true. A body without "message"
        // makes getJSONObject throw, which leads to clearing and false.
        if (pendingJoinPoint != null && pendingJoinPoint.getArgs().length > 0 && pendingJoinPoint.getArgs()[0] instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) pendingJoinPoint.getArgs()[0];
            JSONObject json = response.getJsonBody();
            if (json != null) {
                try {
                    JSONObject message = json.getJSONObject("message");
                    return message.has("html");
                } catch (JSONException ex) {
                    /* do nothing */
                }
            }
        }

        // Reached when there are no args, the first arg is not an ApiResponse, the body is null,
        // or the message is missing.
        pendingJoinPoint = null;
        return false;
    }

    public static IamDialogManager getInstance() {
        if (instance == null) {
            synchronized (IamDialogManager.class) {
                if (instance == null) {
                    instance = new IamDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Used as the callback returned for types 2 and 100.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (hasHtmlMessage()) {
            scheduleDismiss();
        } else {
            pendingJoinPoint = null;
            DialogQueue.getInstance().resumeQueue();
        }
    }

    private void runCheck() {
        checkAndShowDialog();
    }

    private void dismissPending(ObservableEmitter<Object> emitter) throws Exception {
        try {
            // The field is cleared before proceeding, so later checks see no pending call.
            ProceedingJoinPoint advice = pendingJoinPoint;
            pendingJoinPoint = null;
            if (advice != null) {
                advice.proceed();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void scheduleDismiss() {
        // The emitter never emits or completes; subscribing only runs dismissPending on an io
        // thread.
        Observable.create(emitter -> dismissPending(emitter))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe();
    }

    public void dismiss() {
        pendingJoinPoint = null;
        DialogQueue.getInstance().resumeQueue();
    }

    public DialogQueue.DismissCallback handleType(int type) {
        Log.v("TestAspect", "the type is : " + type);
        Log.v("TestAspect", "the thread name is : " + Thread.currentThread().getName());
        // Type 1, or type 22 while notifications are off, drops the call. Type 22 with
        // notifications on falls through to the HTML check.
        if (type == 1 || (type == 22 && !Util.isNotificationEnabled())) {
            DialogQueue.getInstance().resumeQueue();
            pendingJoinPoint = null;
        } else if (type == 2 || type == 100) {
            DialogQueue.getInstance().resumeQueue();
            return dialogCallback;
        } else {
            // Proceed at once for an HTML message, otherwise re-check after 3 seconds.
            if (hasHtmlMessage()) {
                scheduleDismiss();
            } else {
                // Removing the callback first keeps a single queued check, so each call restarts
                // the 3000 ms wait.
                handler.removeCallbacks(checkDialogRunnable);
                handler.postDelayed(checkDialogRunnable, 3000L);
            }
        }
        // The result is null for every type except 2 and 100.
        return null;
    }

    public void setPendingJoinPoint(ProceedingJoinPoint pendingJoinPoint) {
        this.pendingJoinPoint = pendingJoinPoint;
    }
}
