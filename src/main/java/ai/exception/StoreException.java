/*
 * Exception for a failed map store or load, built from the exception that caused it.
 */
package ai.exception;

/**
 * 映射数据存取异常
 */
public class StoreException extends SylarexException {

	public static final long serialVersionUID = 334L;

	public StoreException(Exception exception) {
		super(exception);
	}

}
