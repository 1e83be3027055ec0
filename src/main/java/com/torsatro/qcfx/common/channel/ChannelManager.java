package com.torsatro.qcfx.common.channel;

import android.content.Context;

import com.torsatro.qcfx.common.utils.FileUtil;

import org.json.JSONObject;

/**
 * Loads the channel plug-in that the asset qcfx_channel.json names by its "channel_class"; without
 * that asset or class there is no channel and the SDK's own login runs.
 */
public class ChannelManager {
    private static ChannelManager instance;
    private Channel channel;

    public static ChannelManager init(Context context) {
        instance = new ChannelManager();
        return instance;
    }

    public static ChannelManager getInstance() {
        return instance;
    }

    public void loadChannel(Context context) {
        try {
            String className = new JSONObject(FileUtil.readAssetsFile(context, "qcfx_channel.json")).getString("channel_class");
            channel = (Channel) Class.forName(className).newInstance();
        } catch (Exception e) {
            channel = null;
        }
    }

    public Channel getChannel() {
        return channel;
    }
}
