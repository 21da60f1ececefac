package com.gallebex.dxd.util;

import com.gallebex.dxd.AppConfig;

/**
 * The channel this build is published through, sent along at registration.
 */
public class ChannelUtils {

    public static String getChannelName() {
        return AppConfig.CHANNEL;
    }
}
