/*
 * Stand-in for com.easemob.EMEventListener of the EaseMob chat SDK (not served by any registry here).
 * Called on the SDK's background poll thread.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
