/*
 * Unchecked exception that the framework wraps failures in. The cause-only constructor sets a
 * fixed class message instead of the cause's text, and the other two constructors keep the
 * caller's message.
 */
package com.nortemex.android.framework.exception;

public class FrameworkSystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

    private static final String message = "予期しない例外が発生しました。";

    public FrameworkSystemException(String detailMessage) {
        super(detailMessage);
    }
    
    public FrameworkSystemException(Throwable cause) {
        super(message, cause);
    }
    
    public FrameworkSystemException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
