/*
 * Holds the access key from the server's register reply, filled by fastjson.
 */
package com.teltavio.jysgd.remote.model;

public class VmAccessKey {
    public String accessKey;

    public String accessKey() {
        return accessKey;
    }
}
