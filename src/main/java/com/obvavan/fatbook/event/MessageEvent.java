/*
 * Wraps one int record value, fixed at construction with no setter.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class MessageEvent implements Serializable {

	private int record;

	public int getRecord() {
		return record;
	}

	public MessageEvent(int record) {
		this.record = record;
	}

}
