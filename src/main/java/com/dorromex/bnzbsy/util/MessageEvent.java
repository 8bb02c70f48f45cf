package com.dorromex.bnzbsy.util;

/**
 * EventBus payload. code: 1 feedback posted, 2 people/info changed, 3 paid, 4 memo saved,
 * 5 collect changed, 6 WeChat pay succeeded.
 */
public class MessageEvent {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
