package contract;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;

/**
 * The screen a social sign-in reports to: whether it is still there to report to, its loading
 * view, and the signed-in result.
 */
public interface LoginView {
    boolean isViewActive();

    void hideLoading();

    void onLoginSuccess(LoginAndRegisterResponse response, String trackingId);
}
