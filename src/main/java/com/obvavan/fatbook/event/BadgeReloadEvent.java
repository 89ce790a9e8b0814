/*
 * Empty Serializable marker type: its class alone is the signal, with no data.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class BadgeReloadEvent implements Serializable {
}
