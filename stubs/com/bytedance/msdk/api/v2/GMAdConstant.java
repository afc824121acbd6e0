package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the mediation host's constants, which can't be had here: the ready status alone.
 */
public class GMAdConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY
    }
}
