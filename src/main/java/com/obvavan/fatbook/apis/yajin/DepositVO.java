/*
 * Serializable holder for a deposit flag and two deposit price amounts, set and read through plain
 * accessors; the prices are kept as strings, so any parsing or formatting is left to callers.
 */
package com.obvavan.fatbook.apis.yajin;

import java.io.Serializable;

public class DepositVO implements Serializable{

    private boolean deposit;
    private String depositOrderPrice;
    private String depositPrice;

    public boolean isDeposit() {
        return deposit;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public String getDepositOrderPrice() {
        return depositOrderPrice;
    }

    public void setDepositOrderPrice(String depositOrderPrice) {
        this.depositOrderPrice = depositOrderPrice;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }
}
