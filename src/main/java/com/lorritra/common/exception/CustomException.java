/*
 * Checked exception carrying an optional message, with no other state.
 */
package com.lorritra.common.exception;

public class CustomException extends Exception {
	public CustomException() {
        super();
    }
	
    public CustomException(String message) {
        super(message);
    }
}
