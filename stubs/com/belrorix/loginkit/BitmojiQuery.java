// Stand-in for the login kit's avatar query (com.belrorix.loginkit, not served here), under the short names
// the sign-in screen calls: b() starts a builder, whose b() and c() add the avatar fields and a() builds.
// No user data is fetched, so the fields asked for are only counted.
package com.belrorix.loginkit;

public final class BitmojiQuery {
    final int fields;

    private BitmojiQuery(int fields) {
        this.fields = fields;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private int fields;

        public Builder b() {
            fields++;
            return this;
        }

        public Builder c() {
            fields++;
            return this;
        }

        public BitmojiQuery a() {
            return new BitmojiQuery(fields);
        }
    }
}
