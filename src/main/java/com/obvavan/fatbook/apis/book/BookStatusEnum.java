/*
 * Lists book states, each with a numeric code and a Chinese title, and builds a static map from
 * code to constant when the class loads, so codes read as numbers can be turned back into
 * constants.
 */
package com.obvavan.fatbook.apis.book;

import java.util.HashMap;
import java.util.Map;

public enum BookStatusEnum {

    Unknown(0, "默认"),
    Published(1, "已发布"),
    Offline(2, "已下线"),
    Deleted(9, "已删除");

    public static final Map<Integer, BookStatusEnum> mapping = new HashMap<>(BookStatusEnum.values().length);

    static {
        for (BookStatusEnum sex : BookStatusEnum.values()) {
            mapping.put(sex.getCode(), sex);
        }
    }

    /**
     * Codes not defined here, such as 3, return null.
     */
    public static BookStatusEnum eval(int i) {
        return mapping.get(i);
    }

    private int code;
    private String title;

    BookStatusEnum(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
