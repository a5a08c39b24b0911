/*
 * Checked exception built from a wrapped cause, a literal message or an Android string resource
 * id.
 */
package com.zenbetia.xinao.model.exception;

import com.zenbetia.xinao.HostApplication;

/**
 *
 * 描述：从服务器解析文件的异常
 *
 */
public class ParseServerFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public ParseServerFileException(Exception e) {
        initCause(e);
    }

    public ParseServerFileException(String msg) {
        super(msg);
    }

    /**
     * Resolves the text through the application object at construction, so the application must
     * already exist.
     */
    public ParseServerFileException(int msgId) {
        super(HostApplication.getApplication().getString(msgId));
    }
}
