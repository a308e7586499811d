// Stand-in for EaseUI (com.hyphenate.easeui.domain.EaseUser): a chat user's profile.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String nick;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The nick name, or the user name when none is set.
     */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
