package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 加入黑名单
 */
public class AddBlackEvent implements Serializable {
}
