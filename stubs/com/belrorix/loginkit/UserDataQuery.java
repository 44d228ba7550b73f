// Stand-in for the login kit's user-data query (com.belrorix.loginkit, not served here), under the short
// names the sign-in screen calls: b() starts a builder, whose c(), d() and e() add profile fields, b(query)
// adds the avatar query and a() builds. No user data is fetched, so the fields asked for are only counted.
package com.belrorix.loginkit;

public final class UserDataQuery {
    final int fields;
    final BitmojiQuery bitmojiQuery;

    private UserDataQuery(int fields, BitmojiQuery bitmojiQuery) {
        this.fields = fields;
        this.bitmojiQuery = bitmojiQuery;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private int fields;
        private BitmojiQuery bitmojiQuery;

        public Builder c() {
            fields++;
            return this;
        }

        public Builder d() {
            fields++;
            return this;
        }

        public Builder e() {
            fields++;
            return this;
        }

        public Builder b(BitmojiQuery query) {
            bitmojiQuery = query;
            return this;
        }

        public UserDataQuery a() {
            return new UserDataQuery(fields, bitmojiQuery);
        }
    }
}
