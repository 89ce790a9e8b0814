package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 留言回复
 */
public class ReplyEvent implements Serializable {
}
