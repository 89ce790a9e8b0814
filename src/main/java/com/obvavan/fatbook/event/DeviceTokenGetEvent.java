/*
 * Holds a device token string given at construction; there is no setter, so it stays fixed.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class DeviceTokenGetEvent implements Serializable {
    private String deviceToken;

    public DeviceTokenGetEvent(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
