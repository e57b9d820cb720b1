/*
 * Abstract account operations a channel supplies: login, forum, exit, and a per-method support
 * query.
 */
package com.zeus.sdk;

public abstract class AresUserAdapter {

    public abstract void login();

    public abstract void gameForum();

    public abstract void exit();

    public abstract boolean isSupportMethod(String methodName);
}
