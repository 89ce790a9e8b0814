/*
 * Maps each login method to the short code sent to the server and a display title; LoginActivity
 * sends the Mobile and Password codes.
 */
package com.obvavan.fatbook.activity.login;

public enum LoginWayEnum {
	Unknown((short) 0, "未知"),
	Mobile((short) 10, "手机号"),
	Password((short) 20, "密码"),
	Weixin((short) 30, "微信"),
	QQ((short) 31, "QQ"),
	Weibo((short) 32, "微博"),
	Auto((short) 40, "自动"),
	Active((short) 50, "激活"),
	;

	private short code;
	private String title;

	LoginWayEnum(short code, String title) {
		this.code = code;
		this.title = title;
	}

	public short getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Finds the constant by comparing codes in a chain. For example, get((short) 20) returns
	 * Password, and a code that no branch matches returns Unknown.
	 */
	public static LoginWayEnum get(final short code) {
		return code == Mobile.code ? Mobile :
			code == Password.code ? Password :
				code == Weixin.code ? Weixin :
					code == QQ.code ? QQ :
						code == Weibo.code ? Weibo :
							code == Auto.code ? Auto :
								Unknown;
	}
}
