// Stand-in for the 996 SDK's device-id holder: one id made for this install of the app.
package com.xqhy.lib.constant;

import java.util.UUID;

public class DeviceInfoConstant {

    public static final DeviceInfoConstant INSTANCE = new DeviceInfoConstant();

    private final String id = UUID.randomUUID().toString();

    public String getID() {
        return id;
    }
}
