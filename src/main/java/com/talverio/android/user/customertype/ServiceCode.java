package com.talverio.android.user.customertype;

/**
 * Kinds of service work a ServicerEvent asks its subscribers to do.
 */
public enum ServiceCode {
    /** recheck the user's data (posted each time the app comes back to the foreground) */
    myCheckData(101);

    private final int value;

    ServiceCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
