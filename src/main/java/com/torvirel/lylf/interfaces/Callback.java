package com.torvirel.lylf.interfaces;

/**
 * Reports whether an action such as a like, share or delete request succeeded.
 */
public interface Callback {
    void onSuccess(boolean success);
}
