// Stand-in for the Facebook SDK's AccessToken: no one ever signs in, so none exists.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }
}
