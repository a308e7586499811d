package com.briterel.nchechem.dochat;

/**
 * A chat notice record kept by InviteMessgeDao: who it came from, when, why, and its status.
 */
public class InviteMessage {
    private String from;
    private long time;
    private String reason;
    private InviteMessageStatus status;

    public InviteMessage() {
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    public enum InviteMessageStatus {
        /**
         * Recorded for every received chat message (MainActivity).
         */
        MULTI_DEVICE_CONTACT_ACCEPT
    }
}
