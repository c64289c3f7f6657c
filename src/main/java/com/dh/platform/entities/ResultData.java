/*
 * Fluent builder whose toString renders code, desc and cancel as JSON through Gson. Gson skips
 * null fields by default, so an unset desc is left out. For example, code(0).cancel(true) gives
 * {"code":0,"cancel":true}.
 */
package com.dh.platform.entities;

import com.google.gson.Gson;

public class ResultData {

    private int code;
    private String desc;
    private boolean cancel;

    public ResultData code(int code) {
        this.code = code;
        return this;
    }

    public ResultData desc(String desc) {
        this.desc = desc;
        return this;
    }

    public ResultData cancel(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
