// Stand-in for the OAID library (not served by the registry): this host has no OAID provider, so
// the lookup always reports an error to the getter.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
