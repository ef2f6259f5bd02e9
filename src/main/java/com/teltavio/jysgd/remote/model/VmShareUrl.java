/*
 * Holds the share link returned by the server's share-url call.
 */
package com.teltavio.jysgd.remote.model;

public class VmShareUrl {
    public String url;

    public String url() {
        return url;
    }
}
