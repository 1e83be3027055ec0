/*
 * Reads a whole asset file into a string.
 */
package com.torsatro.qcfx.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    /** The whole asset as UTF-8 text; throws when it is missing. */
    public static String readAssetAsString(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end. Only len bytes are copied each time, so a 5000-byte
            // asset goes in as 4096 and then 904.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end keeps a multi-byte character that spans two chunks intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
