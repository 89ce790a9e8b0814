package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 支付宝回调
 */
public class AliPayEvent implements Serializable {
}
