/*
 * Gives kernel operators protected helpers: threshold tests that swap a default value for the
 * shared _TRESHOLD_FARAWAY constant, the shorter dimension of two EigenVectors, and an equality
 * test on doubles with a fixed tolerance. The class keeps no instance state, so subclasses call
 * the helpers and read the static constants directly.
 */
package ai.calc.operator;

import ai.sylarex.AiGlobalSylarex;
import ai.sylarex.EigenVector;

/**
 * Shared helpers for kernel operators. The debug flags are read from AiGlobalSylarex._DEBUG_LEVEL
 * once, when the class loads.
 */
public class BaseTresholds {
	//Debug flags
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	
	static{
		// The two tests are independent, so level 2 or higher turns on both flags and level 1
		// turns on only _DEBUG_1.
		if(AiGlobalSylarex._DEBUG_LEVEL >= 2){
			_DEBUG_2 = true;
		}
		
		if(AiGlobalSylarex._DEBUG_LEVEL >= 1){
			_DEBUG_1 = true;
		}
	}
	
	///////////////////////////////////////////////////////////////
	protected static double _TRESHOLD_FARAWAY = 0.000976562490234375;
	protected static double _TRESHOLD_NEARBY = Integer.MAX_VALUE;
	
	protected static double _APPROACH_NA = -1;
	
	
	///////////////////////////////////////////////////////////////
	/**
	 * 任一值低于阈值时, 返回_TRESHOLD_FARAWAY, 否则返回默认值
	 */
	protected double thresholdAt_Above(double thisV, double thatV, double threshold, double defaultV){
		return thresholdAt_Above(thisV, thatV, threshold, threshold, defaultV);
	}
	
	/**
	 * Both comparisons are strict, so a value equal to its threshold keeps defaultV; e.g. with
	 * thresholds 0.5, values 0.3 and 0.8 give _TRESHOLD_FARAWAY, while 0.5 and 0.8 give defaultV.
	 * A NaN value fails the comparison and also keeps defaultV.
	 */
	protected double thresholdAt_Above(double thisValue, double thatValue, double thresholdThis, double thresholdThat, double defaultV){
		double result = defaultV;
		
		if(thisValue < thresholdThis 
				|| thatValue < thresholdThat){
			result = _TRESHOLD_FARAWAY;
		}
		
		return result;
	}
	
	/**
	 * 任一值高于阈值时, 返回_TRESHOLD_FARAWAY, 否则返回默认值
	 */
	protected double thresholdAt_Under(double thisV, double thatV, double threshold, double defaultV){
		return thresholdAt_Under(thisV, thatV, threshold, threshold, defaultV);
	}
	
	/**
	 * The mirror of thresholdAt_Above: with both thresholds 0.5, values 0.6 and 0.2 give
	 * _TRESHOLD_FARAWAY, and values equal to the threshold keep defaultV.
	 */
	protected double thresholdAt_Under(double thisValue, double thatValue, double thresholdThis, double thresholdThat, double defaultV){
		double result = defaultV;
		
		if(thisValue > thresholdThis 
				|| thatValue > thresholdThat){
			result = _TRESHOLD_FARAWAY;
		}
		
		return result;
	}
	
	
	///////////////////////////////////////////////////////////////
	/**
	 * Kernel内, 使用到两个EigenVector时, 取其最短度的方法
	 * 
	 * @param vThis		//比较的输入数据左
	 * @param vThat		//比较的输入数据右
	 * 
	 * @return			//取其最短度的值
	 */
	protected int _len(EigenVector vThis, EigenVector vThat){
		int result = 0;
		
		int lenThis = vThis.getDimension();
		int lenThat = vThat.getDimension();
		
		// On a tie lenThis is returned; both vectors must be non-null, or getDimension throws
		// NullPointerException.
		result = (lenThis <= lenThat) ? lenThis : lenThat;
		
		return result;
	}
	
	protected boolean _equals(double valueA, double valueB){
		boolean result = false;
		
		// The tolerance is absolute, not relative: 1.0 and 1.00000005 match, and a NaN operand
		// never matches.
		if (Math.abs(valueA - valueB) < 1e-7){
			result = true;
		}
		
		return result;
	}
	
}
