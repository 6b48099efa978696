package com.brinoria.company_chat.tools;

import android.content.Context;

import com.brinoria.company_chat.MyApplication;
import com.xianrui.lite_common.litesuits.common.data.DataKeeper;

/**
 * Gives the app's key-value store (a DataKeeper over SharedPreferences). Its get and put stand
 * here as a(key, default) and b(key, value).
 */
public class DataKeeperHelper {

    public static final String DEFAULT_KEEPER_NAME = "company_chat";

    private DataKeeper defaultKeeper;
    private Context keeperContext;

    DataKeeperHelper() {
    }

    public static DataKeeperHelper getInstance() {
        return DataKeeperHelperHolder.INSTANCE;
    }

    /**
     * Built on MyApplication.appContext, and built again when that context changes (a new
     * application object, as in tests), so it never writes through a stale context.
     */
    public synchronized DataKeeper getDefaultKeeper() {
        if (defaultKeeper == null || keeperContext != MyApplication.appContext) {
            keeperContext = MyApplication.appContext;
            defaultKeeper = new DataKeeper(keeperContext, DEFAULT_KEEPER_NAME);
        }
        return defaultKeeper;
    }

    static class DataKeeperHelperHolder {
        public static final DataKeeperHelper INSTANCE = new DataKeeperHelper();
    }
}
