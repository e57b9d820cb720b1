/*
 * A Callback with an Object result; RealNameService hands it String data.
 */
package com.zeus.core.callback;

public interface RequestCallback extends Callback<Object> {
}
