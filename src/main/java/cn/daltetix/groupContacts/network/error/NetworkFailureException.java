package cn.daltetix.groupContacts.network.error;

import java.io.IOException;

/**
 * IOException subtype, built either with no message or with the caller's text.
 */
public final class NetworkFailureException extends IOException {

    public NetworkFailureException() {
        super();
    }

    public NetworkFailureException(String message) {
        super(message);
    }

}
