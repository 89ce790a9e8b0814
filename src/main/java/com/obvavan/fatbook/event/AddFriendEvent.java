package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 添加好友
 */
public class AddFriendEvent implements Serializable {
}
