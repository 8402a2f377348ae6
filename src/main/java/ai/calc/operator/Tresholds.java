/*
 * A Factors list under its own type; the constructor copies the array through Factors and adds no
 * behavior.
 */
package ai.calc.operator;

import ai.sylarex.AiGlobalSylarex;

public class Tresholds extends Factors {
	//Debug flags
	@SuppressWarnings("unused")
	private static boolean _DEBUG_1 = false;
	@SuppressWarnings("unused")
	private static boolean _DEBUG_2 = false;
	
	static{
		if(AiGlobalSylarex._DEBUG_LEVEL >= 2){
			_DEBUG_2 = true;
		}
		
		if(AiGlobalSylarex._DEBUG_LEVEL >= 1){
			_DEBUG_1 = true;
		}
	}
	
	public Tresholds(double[] factors){
		super(factors);
	}
}
