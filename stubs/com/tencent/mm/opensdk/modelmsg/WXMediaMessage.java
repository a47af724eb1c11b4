// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the message of a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * What a message carries: a picture or a web page.
     */
    public interface IMediaObject {
    }
}
