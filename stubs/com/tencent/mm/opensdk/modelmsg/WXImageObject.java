// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a picture to share.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public final Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        // Keeps the Bitmap itself, whereas the SDK's constructor compresses it into the imageData
        // bytes.
        this.bitmap = bitmap;
    }
}
