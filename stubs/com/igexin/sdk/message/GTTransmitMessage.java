// Stand-in for Getui's GTTransmitMessage: a pass-through message and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getMessageId() {
        return messageId;
    }
}
