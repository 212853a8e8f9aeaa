package com.calrator.common.dialog;

/**
 * What a dialog button runs when it is pressed.
 */
public interface Callback {
    void call();
}
