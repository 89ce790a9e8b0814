package com.obvavan.fatbook.apis.yajin;

/**
 * Answer of the pay test endpoint; it has no fields.
 */
public class TestVO {
}
