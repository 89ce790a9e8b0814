/*
 * Holds the common request fields sent with API calls, mostly filled from an ApiSession. Callers
 * either pass the session to the constructor or call wrapSession on an instance made empty. Either
 * way, wrapSession copies the app version, session id and location, and rebuilds the device map
 * with identifiers and coordinates. The remaining fields are set only through their setters.
 */
package com.obvavan.fatbook.apis;

import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.obvavan.fatbook.session.ApiSession;

public class CommonParams {

    private String clientVer;
    private String clientIp;
    private String clientTag;
    private String channel;
    private String sessionId;
    private String signature;
    private Object location;
    private ArrayMap<String, String> device;
    /**
     * addWay starts at 3 and setAddWay takes a primitive int, so the unboxing in getAddWay never
     * meets null.
     */
    private Integer addWay = 3;

    public CommonParams() { }

    public CommonParams(ApiSession session) {
        wrapSession(session);
    }

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getClientTag() {
        return clientTag;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public ArrayMap<String, String> getDevice() {
        return device;
    }

    public void setDevice(ArrayMap<String, String> device) {
        this.device = device;
    }

    public int getAddWay() {
        return addWay;
    }

    public void setAddWay(int addWay) {
        this.addWay = addWay;
    }

    /**
     * A null session leaves every field unchanged. Otherwise device is replaced by a new map on
     * each call, dropping any earlier entries. It always ends up with clientUuid, typeId and token
     * keys.
     */
    public void wrapSession(ApiSession session) {
        if (session != null) {
            clientVer = session.getAppVersion();
            sessionId = session.getSessionId();
            // The location is stored as its fastjson-converted form, not as the session's original
            // object.
            location = JSON.toJSON(session.getLocation());

            device = new ArrayMap<>();
            // The coordinates are added only when the converted location is non-null. They are
            // read from the session's location and turned into strings by appending an empty
            // string.
            if (location != null) {
                device.put("latitude" ,session.getLocation().getLatitude()+"");
                device.put("longitude",session.getLocation().getLongitude()+"");
            }
            device.put("clientUuid", session.getDeviceId());
            device.put("typeId", "3");
            device.put("token", session.getDeviceToken());
        }
    }
}
