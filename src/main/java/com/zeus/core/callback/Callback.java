/*
 * The result of an async call: onSuccess with the value, or onFailed with a code and a message.
 */
package com.zeus.core.callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
