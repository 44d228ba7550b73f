package country;

/**
 * Countries the app treats specially, with their ISO codes.
 */
public enum CountryCode {
    United_States("US"),
    Germany("DE");

    public final String code;

    CountryCode(String code) {
        this.code = code;
    }
}
