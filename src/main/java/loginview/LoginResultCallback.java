package loginview;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;

import contract.LoginView;

/**
 * A login screen that a social sign-in helper reports back to. It is the helper's LoginView.
 */
public interface LoginResultCallback extends LoginView {
    void onFacebookLoginResult(LoginAndRegisterResponse response, String trackingId);

    boolean isActive();

    void dismissLoading();

    @Override
    default boolean isViewActive() {
        return isActive();
    }

    @Override
    default void hideLoading() {
        dismissLoading();
    }

    @Override
    default void onLoginSuccess(LoginAndRegisterResponse response, String trackingId) {
        onFacebookLoginResult(response, trackingId);
    }
}
