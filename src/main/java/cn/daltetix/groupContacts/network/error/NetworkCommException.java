/*
 * IOException carrying a fixed Chinese message meaning network communication error.
 */
package cn.daltetix.groupContacts.network.error;

import java.io.IOException;

public final class NetworkCommException extends IOException {

    public NetworkCommException() {
        super("网络通信异常");
    }
}
