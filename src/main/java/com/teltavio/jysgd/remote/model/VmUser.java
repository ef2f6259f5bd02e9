package com.teltavio.jysgd.remote.model;

/** The server's reply to a login. */
public class VmUser {
    public String userId;
    public String nickname;
    public String avatar;
    public String inviteCode;
    /**
     * Any field the reply omits stays null.
     */
    public String accessKey;
}
