/*
 * Stand-in for com.easemob.EMConnectionListener of the EaseMob chat SDK (not served by any registry
 * here). Called on the SDK's background thread: onConnected after a login and after polling recovers;
 * onDisconnected(-1014) when the relay reports the login is used elsewhere, another code when polling
 * fails.
 */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
