/*
 * Holds around-advice for an in-app message dialog. One advice runs the intercepted dismiss call
 * and then has IamDialogManager clear its pending call and resume the dialog queue. The other does
 * not run the intercepted response call at all; it hands it to the manager, which decides later
 * whether to proceed. A single instance is built in the static initializer.
 */
package aspect.iamdialog;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class IamDialogAspect {

    private static Throwable initError = null;

    static {
        try {
            initialize();
        } catch (Throwable exc) {
            // The error is kept so that getInstance can pass it on as the cause.
            initError = exc;
        }
    }

    public static IamDialogAspect instance;

    private static void initialize() {
        instance = new IamDialogAspect();
    }

    public static IamDialogAspect getInstance() {
        if (instance == null)
            throw new NoAspectBoundException("com.sytavel.obmeza.utils.emarsys.DoAroundIamDialog", initError);
        return instance;
    }

    public Object aroundDismissDialog(ProceedingJoinPoint advice) {
        Log.v("TestAspect", "before IamDialog is Dismiss");
        Object result = null;
        try {
            result = advice.proceed();
        } catch (Throwable throwable) {
            // A failing dismiss call is only printed, so the manager's dismiss still runs and null
            // is returned.
            throwable.printStackTrace();
        }
        IamDialogManager.getInstance().dismiss();
        Log.v("TestAspect", "after IamDialog is Dismiss");
        return result;
    }

    public Object aroundHandleResponse(ProceedingJoinPoint advice) {
        Log.v("TestAspect", "before shouldHandleResponse is called && target is " + advice.getTarget());
        Log.v("TestAspect", "before shouldHandleResponse is called && args is " + advice.getArgs());
        IamDialogManager.getInstance().setPendingJoinPoint(advice);
        Log.v("TestAspect", "after shouldHandleResponse is called");

        // The real call has not run yet, so null is returned as its result.
        return null;
    }
}
