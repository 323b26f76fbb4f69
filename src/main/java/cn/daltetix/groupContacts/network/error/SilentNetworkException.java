/*
 * IOException with no message, distinguished from other failures only by its type.
 */
package cn.daltetix.groupContacts.network.error;

import java.io.IOException;

public final class SilentNetworkException extends IOException {
}
