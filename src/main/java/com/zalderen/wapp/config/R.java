package com.zalderen.wapp.config;

import java.util.HashMap;

/**
 * JSON reply body: code 0 with msg "success", or code 500 with the error text; put adds more keys.
 */
public class R extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public R() {
        put("code", 0);
        put("msg", "success");
    }

    public static R ok() {
        return new R();
    }

    public static R ok(String msg) {
        return new R().put("msg", msg);
    }

    public static R error(String msg) {
        return new R().put("code", 500).put("msg", msg);
    }

    @Override
    public R put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
