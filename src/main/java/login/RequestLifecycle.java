package login;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;

/**
 * What a login request tells the page that started it: when it starts (onBackPressed, true when
 * the page took it and shows its loading), when it ends, and the login answer with the error text
 * (null on success).
 */
public interface RequestLifecycle {

    boolean onBackPressed();

    void onRequestFinished();

    void onLoginResponse(LoginAndRegisterResponse response, String errorMsg);
}
