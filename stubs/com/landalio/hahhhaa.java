// Stand-in for the base type of the behaviour-collection SDK's character-range helpers (com.landalio, not
// served here): only the four methods haahhaa, cvcvvcc and cccvvcc implement.
package com.landalio;

public abstract class hahhhaa {
    public abstract boolean d00640064dd00640064(int value);

    public abstract int d0064ddd00640064();

    public abstract int dd0064dd00640064(int value);

    public abstract int ddddd00640064(int value);
}
