// Stand-in for the ads kit's string helper (common, not served here): null-safe equality.
package common;

public final class Strings {
    private Strings() {
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
