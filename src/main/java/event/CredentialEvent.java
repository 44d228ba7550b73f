package event;

/**
 * Hands an e-mail and password to the sign-in page, which signs in with them (for example right
 * after an account was registered elsewhere).
 */
public class CredentialEvent {
    private final String email;
    private final String password;

    public CredentialEvent(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
