/*
 * Pairs a payment order id with a list of CLFAFile entries held under the field name
 * paymentOrderFileSaveParamList. Both fields start null and are filled only through their setters.
 */
package com.zenbetia.xinao.ui.landcompensate.request;

import java.util.List;

public class ReqAfterOrder {
    private String paymentOrderId;
    private List<CLFAFile> paymentOrderFileSaveParamList;

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public List<CLFAFile> getPaymentOrderFileSaveParamList() {
        return paymentOrderFileSaveParamList;
    }

    public void setPaymentOrderFileSaveParamList(List<CLFAFile> paymentOrderFileSaveParamList) {
        this.paymentOrderFileSaveParamList = paymentOrderFileSaveParamList;
    }
}
