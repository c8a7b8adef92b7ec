package app.zalletix.a15728.sdk.IM;

/** Posted on EventBus when the chat's messages are read or new ones arrive. */
public class ImNoticeEvent {
    private final boolean read;

    public ImNoticeEvent(boolean read) {
        this.read = read;
    }

    /**
     * True when the unread count reported was zero.
     */
    public boolean isRead() {
        return read;
    }
}
