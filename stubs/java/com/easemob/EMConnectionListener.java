/*
 * Stand-in for com.easemob.EMConnectionListener of the EaseMob chat SDK (not served by any registry
 * here). Called on the SDK's background thread: onConnected after a login and after polling recovers,
 * onDisconnected when polling fails.
 */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
