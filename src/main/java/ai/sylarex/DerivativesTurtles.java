/*
 * Holds only two static debug flags, switched on as the class loads when the global debug level
 * reaches 1 or 2.
 */
package ai.sylarex;

/**
 * 衍生品包 - 类龟
 * 
 *
 * @param <T>
 */
public class DerivativesTurtles<T> {
	private static boolean _DEBUG_1;
	private static boolean _DEBUG_2;
	
	static {
		_DEBUG_1 = false;
		_DEBUG_2 = false;
		if(AiGlobalSylarex._DEBUG_LEVEL >= 2 ){
			_DEBUG_2 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 1 ){
			_DEBUG_1 = true;
		}
	}
}
