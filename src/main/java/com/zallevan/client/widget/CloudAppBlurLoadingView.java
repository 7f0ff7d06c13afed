/*
 * Loading view that shows the cloud phone's last screenshot blurred while the stream starts. The
 * blur shrinks the picture eight times and lets the view scale it back up with filtering.
 */
package com.zallevan.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class CloudAppBlurLoadingView extends ImageView {
    private static final int BLUR_SCALE = 8;

    public CloudAppBlurLoadingView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setScreenThumb(Bitmap thumb) {
        if (thumb == null) {
            setImageBitmap(null);
            return;
        }
        int width = Math.max(1, thumb.getWidth() / BLUR_SCALE);
        int height = Math.max(1, thumb.getHeight() / BLUR_SCALE);
        setImageBitmap(Bitmap.createScaledBitmap(thumb, width, height, true));
    }
}
