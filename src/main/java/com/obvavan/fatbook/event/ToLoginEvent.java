package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 请求登录
 */
public class ToLoginEvent implements Serializable {
}
