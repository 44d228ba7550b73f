package loading;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;

import contract.LoginView;

/**
 * A sign-in page that a social sign-in helper reports back to (its LoginView): whether the page is
 * still alive, its loading view, and the Facebook result.
 */
public interface Loadable extends LoginView {
    boolean isAlive();

    void onFacebookLoginResult(LoginAndRegisterResponse response, String trackingId);

    @Override
    default boolean isViewActive() {
        return isAlive();
    }

    @Override
    default void onLoginSuccess(LoginAndRegisterResponse response, String trackingId) {
        onFacebookLoginResult(response, trackingId);
    }
}
