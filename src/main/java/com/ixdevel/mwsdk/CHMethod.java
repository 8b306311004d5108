package com.ixdevel.mwsdk;

/**
 * Optional calls a plugin may or may not support; asked through isSupportMethod.
 */
public enum CHMethod {
    Exit
}
