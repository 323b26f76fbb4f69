package cn.daltetix.groupContacts.network.error;

import java.io.IOException;

/**
 * IOException subtype for an account the server refuses (a 401 answer) or a SIM that is not
 * registered, built either with no message or with the caller's text.
 */
public final class NotAuthorizedException extends IOException {

    public NotAuthorizedException() {
        super();
    }

    public NotAuthorizedException(String message) {
        super(message);
    }

}
