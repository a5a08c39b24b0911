/*
 * Checked exception carrying a wrapped cause, a literal message or the text of a string resource
 * id.
 */
package com.zenbetia.xinao.model.exception;

import com.zenbetia.xinao.HostApplication;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Only the cause is set, so getMessage returns null for this form.
     */
    public ServiceException(Exception e) {
        initCause(e);
    }

    public ServiceException(String msg) {
        super(msg);
    }

    public ServiceException(int msgId) {
        super(HostApplication.getApplication().getString(msgId));
    }
}
