/*
 * Holds an ordered list of boxed doubles copied from an array, and turns it back into a primitive
 * array, either at its own length or cut or padded to a requested length. Tresholds extends it
 * without changes.
 */
package ai.calc.operator;

import ai.sylarex.AiGlobalSylarex;

import java.util.Vector;

public class Factors extends Vector<Double> {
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
	
	/**
	 * 维度取下
	 * 
	 */
	public int getDimension(){
		return this.size();
	}
	
	public Factors(double[] factors){
		this.clear();
		
		for(int i = 0; i < factors.length; i++){
			this.add(factors[i]);
		}
	}
	
	/**
	 * 逐个取得data值
	 * 
	 */
	public double[] gets(){
		int len = this.getDimension();
		double[] result = new double[len];

		for(int i = 0; i < len; i++){
			result[i] = this.get(i).doubleValue();
		}
		
		return result;
	}
	
	/**
	 * 逐个取得data值
	 * 
	 */
	public double[] gets(int maxlen){
		// A longer list is cut to maxlen and a shorter one padded with 1.0; e.g. size 3 with
		// maxlen 5 gives the three values, then 1.0, 1.0. A negative maxlen throws
		// NegativeArraySizeException.
		int len = this.getDimension();
		double[] result = new double[maxlen];
		
		//直接赋值
		if(len >= maxlen){
			for(int i = 0; i < maxlen; i++){
				result[i] = this.get(i).doubleValue();
			}
			
			return result;
		}
		
		//少于maxlen时
		for(int i = 0; i < len; i++){
			result[i] = this.get(i).doubleValue();
		}
		
		for(int i = len; i < maxlen; i++){
			result[i] = 1.0;
		}
		
		return result;
	}
	
	/**
	 * 设定全部的Data
	 * 
	 */
	public Factors sets(double[] data){
		// Only overwrites existing positions: data longer than the list makes Vector.set throw
		// ArrayIndexOutOfBoundsException, and shorter data leaves the tail as it was.
		for(int i = 0; i < data.length; i++){
			this.set(i, data[i]);
		}
		
		return this;
	}
	
}
