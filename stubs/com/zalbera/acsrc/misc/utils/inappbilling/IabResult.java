// Billing stand-in: the result of a call to the stand-in IabHelper. No store is reached.
package com.zalbera.acsrc.misc.utils.inappbilling;

public class IabResult {

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_FAILED = 1;

    private final int mResponse;
    private final String mMessage;

    public IabResult(int pResponse, String pMessage) {
        mResponse = pResponse;
        mMessage = pMessage;
    }

    public boolean isSuccess() {
        return mResponse == RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
