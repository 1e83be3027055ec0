// Stand-in for the platform SDK's screenshot hook: the platform asks the game for a picture.
package com.belvazo.msdk.api.tool;

import android.graphics.Bitmap;

public interface IScreenshotListener {
    Bitmap createScreenshot();
}
