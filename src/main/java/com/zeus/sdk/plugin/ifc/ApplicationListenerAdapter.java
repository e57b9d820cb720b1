/*
 * Abstract hook whose single onProxyCreate step each subclass implements.
 */
package com.zeus.sdk.plugin.ifc;

public abstract class ApplicationListenerAdapter {

    public abstract void onProxyCreate();
}
