package com.teltavio.jysgd.remote.model;

/** The server's lock state for the device. */
public class VmLock {
    /**
     * Missing fields read as false and city as null; InitCheck passes a null city on as "".
     */
    public boolean state;
    public String city;
    public boolean option;
    public boolean extra;
}
