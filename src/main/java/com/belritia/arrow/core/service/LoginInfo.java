/*
 * Connection settings that add a device id and keep their own device-login flag, overriding the
 * ConnectionConfig accessors so setLoginWithDeviceId, as called by logout, updates this field.
 */
package com.belritia.arrow.core.service;

public class LoginInfo extends ConnectionConfig {
    public String deviceId;
    private boolean isLoginWithDeviceId;

    @Override
    public boolean isLoginWithDeviceId() {
        return isLoginWithDeviceId;
    }

    @Override
    public void setLoginWithDeviceId(boolean isLoginWithDeviceId) {
        this.isLoginWithDeviceId = isLoginWithDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
