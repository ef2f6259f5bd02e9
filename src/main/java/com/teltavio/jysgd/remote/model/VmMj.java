/*
 * Holds two flags of the server's mj reply; each is false when missing from the reply.
 */
package com.teltavio.jysgd.remote.model;

public class VmMj {
    public boolean uiStatus;
    public boolean needPermission;

    public boolean uiStatus() {
        return uiStatus;
    }

    public boolean needPermission() {
        return needPermission;
    }
}
