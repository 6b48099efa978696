/*
 * Creates one shared DataKeeper store named company_chat the first time it is asked for, then
 * hands out that same instance. It is reached through a holder-class singleton, so the helper is
 * built when getInstance is first called.
 */
package com.brinoria.company_chat.tools;

import com.brinoria.company_chat.MyApplication;
import com.xianrui.lite_common.litesuits.common.data.DataKeeper;

/**
 * Gives the app's key-value store (a DataKeeper over SharedPreferences).
 */
public class DataKeeperHelper {

    public static final String DEFAULT_KEEPER_NAME = "company_chat";

    private DataKeeper defaultKeeper;

    DataKeeperHelper() {
    }

    public static DataKeeperHelper getInstance() {
        return DataKeeperHelperHolder.INSTANCE;
    }

    /**
     * Built on MyApplication.appContext at the first call.
     */
    public synchronized DataKeeper getDefaultKeeper() {
        if (defaultKeeper == null) {
            // Must not run before MyApplication.appContext is set, because the store is tied to
            // that context for the rest of the process.
            defaultKeeper = new DataKeeper(MyApplication.appContext, DEFAULT_KEEPER_NAME);
        }
        return defaultKeeper;
    }

    static class DataKeeperHelperHolder {
        /**
         * The JVM initializes this holder once, on the first getInstance call.
         */
        public static final DataKeeperHelper INSTANCE = new DataKeeperHelper();
    }
}
