// Stand-in for AMap's location result (com.amap.api.location.AMapLocation): an
// android.location.Location with an error code (0 = success), its error text and the city.
// toJson and fastjson (ApiSession stores it with one and restores it with the other) use the
// same property names.
package com.amap.api.location;

import android.location.Location;

import com.alibaba.fastjson.annotation.JSONType;

import org.json.JSONException;
import org.json.JSONObject;

@JSONType(orders = {"provider", "latitude", "longitude", "accuracy", "time", "city", "errorCode", "errorInfo"},
        includes = {"provider", "latitude", "longitude", "accuracy", "time", "city", "errorCode", "errorInfo"})
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    /** For fastjson, which restores the stored location through the setters. */
    public AMapLocation() {
        super("");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** Every type gives the same fields. */
    public JSONObject toJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("provider", getProvider());
            json.put("latitude", getLatitude());
            json.put("longitude", getLongitude());
            json.put("accuracy", (double) getAccuracy());
            json.put("time", getTime());
            json.put("city", city);
            json.put("errorCode", errorCode);
            json.put("errorInfo", errorInfo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "AMapLocation{provider=" + getProvider() + ", latitude=" + getLatitude()
                + ", longitude=" + getLongitude() + ", city=" + city + ", errorCode=" + errorCode
                + ", errorInfo=" + errorInfo + "}";
    }
}
