package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Token reply to a password or social login: the device reply's tokens plus the device id.
 */
public class UserAuthResponse extends DeviceAuthResponse {

    @SerializedName("deviceId")
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
