package com.obvavan.fatbook.apis;

/**
 * 当前客户端设备信息<br/>
 */
public class Device {

}
