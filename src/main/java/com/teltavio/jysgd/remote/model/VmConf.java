package com.teltavio.jysgd.remote.model;

import com.alibaba.fastjson.JSONObject;

/** The app's config; the last one fetched is kept as instance(), an empty one before. */
public class VmConf {
    /**
     * An empty config until keep(): adStatus 0, configValue null, splashMinTimes 0. keep()
     * replaces it whole.
     */
    private static VmConf current = new VmConf();

    public int adStatus;
    public JSONObject configValue;
    public int splashMinTimes;

    public static VmConf instance() {
        return current;
    }

    public static void keep(VmConf conf) {
        current = conf;
    }

    public int adStatus() {
        return adStatus;
    }

    public JSONObject configValue() {
        return configValue;
    }

    public int splashMinTimes() {
        return splashMinTimes;
    }
}
