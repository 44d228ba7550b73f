/*
 * Holds process-wide login state and the pending work to resume once the login screen returns.
 * Callers store a RemoteMethodBean and a listener, open login with request code 1024, and pass the
 * activity result to onActivityResult. That method then runs or cancels the pending work and
 * clears both.
 */
package vp.aspectjlibrary.util;

import android.app.Activity;

import vp.aspectjlibrary.entity.AbstractLoginResultListener;
import vp.aspectjlibrary.entity.GotoLoginListener;
import vp.aspectjlibrary.entity.RemoteMethodBean;

public class CheckLoginUtil {
    private static GotoLoginListener mGotoLoginListener;
    /**
     * Read in onActivityResult: an OK result while this is false still ends in cancelLogin.
     */
    private static boolean isLogin;
    private static RemoteMethodBean remoteMethodBean;
    private static AbstractLoginResultListener mLoginResultListener;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private static boolean isFromCart;


    /**
     * @return 跳转登陆页面的请求码
     */
    public static int getRequestCode() {
        // Fixed value, distinct from the codes 1025 and 1026 used in NeedPermissionsUtil.
        return 1024;
    }

    public static void setGotoLoginListener(GotoLoginListener gotoLoginListener) {
        CheckLoginUtil.mGotoLoginListener = gotoLoginListener;
    }

    public static GotoLoginListener getGotoLoginListener() {
        return mGotoLoginListener;
    }

    public static void setIsLogin(boolean isLogin) {
        CheckLoginUtil.isLogin = isLogin;
    }

    public static boolean getIsLogin() {
        return isLogin;
    }

    public static void setRemoteMethodBean(RemoteMethodBean remoteMethodBean) {
        CheckLoginUtil.remoteMethodBean = remoteMethodBean;
    }

    public static RemoteMethodBean getRemoteMethodBean() {
        return remoteMethodBean;
    }

    public static void setLoginResultListener(AbstractLoginResultListener loginResultListener) {
        CheckLoginUtil.mLoginResultListener = loginResultListener;
    }

    public static void setIsFromCart(boolean isFromCart) {
        CheckLoginUtil.isFromCart = isFromCart;
    }

    public static boolean getIsFromCart() {
        return isFromCart;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                // Resumes only when an OK result arrives with isLogin true and something pending;
                // the bean runs before the listener's login.
                if ((getRemoteMethodBean() != null || mLoginResultListener != null) && getIsLogin()) {
                    if (getRemoteMethodBean() != null) {
                        getRemoteMethodBean().doMethod();
                    }
                    if (mLoginResultListener != null) {
                        mLoginResultListener.login(activity);
                    }
                } else {
                    if (mLoginResultListener != null) {
                        mLoginResultListener.cancelLogin();
                    }
                }
            } else {
                if (mLoginResultListener != null) {
                    mLoginResultListener.cancelLogin();
                }
            }
            // Cleared after every result carrying this request code, successful or not, so a stale
            // action cannot run on a later result.
            setRemoteMethodBean(null);
            setLoginResultListener(null);
        }
    }
}
