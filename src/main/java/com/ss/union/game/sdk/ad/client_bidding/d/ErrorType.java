/*
 * The host sees LOAD_ERROR as callLoadFail with code 40001 and msg followed by the detail, e.g.
 * "load error: no ad".
 */
package com.ss.union.game.sdk.ad.client_bidding.d;

/**
 * Errors reported to the host; msg is a prefix that callers append the detail to.
 */
public enum ErrorType {
    LOAD_ERROR(40001, "load error: ");

    public final int code;
    public final String msg;

    ErrorType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
