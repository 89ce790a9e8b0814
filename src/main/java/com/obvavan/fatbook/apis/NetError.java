/*
 * Wraps a network failure's detail message, but prints as the shared network error message.
 */
package com.obvavan.fatbook.apis;

import com.obvavan.fatbook.constants.CommonConstants;

public class NetError extends Throwable{

    public NetError(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public String toString() {
        return CommonConstants.networkErrorMessage;
    }
}
