package ai.exception;

/**
 * AI组件异常
 */
public class SylarexException extends Exception {

	/**
	 * 序列化的版本号
	 */
	public static final long serialVersionUID = 333L;

	/**
	 * 异常包含的信息
	 * 
	 * @param message
	 *            信息
	 */
	public SylarexException(String message) {
		// Used for component errors that carry only text.
		super(message);
	}

	/**
	 * 包装原异常
	 * 
	 * @param exception
	 *            原异常
	 */
	public SylarexException(Exception exception) {
		// The wrapped exception becomes the cause. The message is its toString().
		super(exception);
	}

}
