// Stand-in for the Alipay demo's PayResult: parses Alipay's result string
// "resultStatus={...};memo={...};result={...}".
package com.aliipay.sdk;

public class PayResult {

    private String resultStatus;

    /**
     * Only resultStatus is read from the string; the Alipay demo's PayResult also keeps memo and
     * result.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
