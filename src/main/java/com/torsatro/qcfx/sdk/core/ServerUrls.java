/*
 * Lazily created singleton holding the base URLs of the SDK's services. Each URL is a fixed prefix
 * followed by the host suffix given to setHost. When the qcfx.server system property is set, every
 * URL is overwritten with its value after construction and after each setHost.
 */
package com.torsatro.qcfx.sdk.core;

/**
 * 服务器链接地址
 */
public class ServerUrls {
    public static volatile ServerUrls instance;

    public String host = "";
    /**
     * These initializers see host at its initial value, so a real suffix only arrives through
     * setHost.
     */
    public String issueGameUrl = "https://issue-game" + host;
    public String sdkGameUrl = "https://sdk-game" + host;
    public String sdkUserUrl = "https://sdk-user" + host;
    public String h5SdkUrl = "https://h5sdk" + host;
    public String h5SdkPageUrl = "https://h5sdk" + host;
    public String h5SdkHomeUrl = "https://h5sdk" + host;
    /**
     * setHost never rebuilds this field, so only the qcfx.server override changes it.
     */
    public String sdkGameBaseUrl = "https://sdk-game";

    /** Setting qcfx.server (e.g. http://127.0.0.1:8080) points every URL at a server on this machine. */
    public static final String LOCAL_SERVER = System.getProperty("qcfx.server");

    ServerUrls() {
        pointAtLocalServer();
    }

    void pointAtLocalServer() {
        // LOCAL_SERVER is read once when the class loads, so the same override is reapplied after
        // every setHost call.
        if (LOCAL_SERVER != null) {
            issueGameUrl = sdkGameUrl = sdkUserUrl = h5SdkUrl = h5SdkPageUrl = h5SdkHomeUrl = sdkGameBaseUrl = LOCAL_SERVER;
        }
    }

    public static ServerUrls getInstance() {
        if (instance == null) {
            synchronized (ServerUrls.class) {
                if (instance == null) {
                    instance = new ServerUrls();
                }
            }
        }
        return instance;
    }

    public void setHost(String host) {
        this.host = host;
        issueGameUrl = "https://issue-game" + host;
        sdkGameUrl = "https://sdk-game" + host;
        sdkUserUrl = "https://sdk-user" + host;
        h5SdkPageUrl = "https://h5sdk" + host;
        h5SdkHomeUrl = "https://h5sdk" + host;
        h5SdkUrl = "https://h5sdk" + host;
        pointAtLocalServer();
    }
}
