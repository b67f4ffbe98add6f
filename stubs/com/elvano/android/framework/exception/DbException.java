/* Stand-in for the maker's Android library (com.elvano.android.framework): the database error. */
package com.elvano.android.framework.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
