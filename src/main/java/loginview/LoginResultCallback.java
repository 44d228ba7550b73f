package loginview;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;

/**
 * A login screen that a social sign-in helper reports back to.
 */
public interface LoginResultCallback {
    void onFacebookLoginResult(LoginAndRegisterResponse response, String trackingId);

    boolean isActive();

    void dismissLoading();
}
