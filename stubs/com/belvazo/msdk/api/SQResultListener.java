// Stand-in for the platform sign-in/billing SDK's result listener (the service is not rebuilt here).
package com.belvazo.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle data);

    void onFailture(int code, String message);
}
