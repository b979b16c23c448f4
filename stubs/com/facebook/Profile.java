// Stand-in for the Facebook SDK's Profile: no one ever signs in, so none exists.
package com.facebook;

public final class Profile {

    private final String id;

    private Profile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
