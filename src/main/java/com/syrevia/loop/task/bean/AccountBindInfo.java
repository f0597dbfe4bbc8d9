/*
 * One row of the bound accounts. Its type is fixed at construction, while the bound state and
 * unionId have setters, so a row can change in place when the user binds or unbinds.
 */
package com.syrevia.loop.task.bean;

/**
 * 账号管理里的一个绑定项: its type (a LoginInformation login type), whether it is bound, and the
 * third party's unionid.
 */

public class AccountBindInfo {
    private String accountType;
    private boolean hasBound;
    private String unionId;

    public AccountBindInfo(String accountType, boolean hasBound, String unionId) {
        this.accountType = accountType;
        this.hasBound = hasBound;
        this.unionId = unionId;
    }

    public String getAccountType() {
        return accountType;
    }

    public boolean isHasBound() {
        return hasBound;
    }

    public void setHasBound(boolean hasBound) {
        this.hasBound = hasBound;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
