package events;

/**
 * Bus event posted when the server no longer has a post; the payload is the post's activity id.
 */
public class SympathyCallback {
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
