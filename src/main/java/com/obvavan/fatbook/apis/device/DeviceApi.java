/*
 * Registers the current client device: saveDevice passes a CommonParams with addWay set to 3 to
 * postJson on the /lbs/devices path and decodes the reply as a Device.
 */
package com.obvavan.fatbook.apis.device;

import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.apis.Device;

import io.reactivex.Flowable;

/**
 * 客户端基础接口
 *
 */
public class DeviceApi extends ApiClient {

    public static Flowable<Device> saveDevice() throws Exception {
        CommonParams params = new CommonParams();

        params.setAddWay(3);
        return postJson("/lbs/devices", Device.class, params);
    }

}
