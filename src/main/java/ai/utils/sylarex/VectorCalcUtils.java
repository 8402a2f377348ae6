package ai.utils.sylarex;

import java.util.Iterator;
import java.util.Vector;

/**
 * <code>VectorCalcUtils</code> class is used to calculate some common used vector-based operations, inculding
 * 
 * 1) Dot-Product operation: get a scalar
 * s =  v1 * v2 
 * 
 * 2) Norm operation: get the norm of a vector
 * |v| = sqrt( v * v)
 * 
 * 3) Subtract operation: element-wise difference
 * v3 = v1 - v2
 */
public class VectorCalcUtils{
	/**
	 * get a dot-product value of two vectors
	 * @return
	 */
	public static double dotProduct(Vector<Double> v1, Vector<Double> v2) {
		
		// The size check keeps both iterators in lockstep. Empty vectors give 0, and null elements
		// throw on unboxing.
		if(v1.size() != v2.size()){
			throw new IllegalArgumentException("Different vector size.");
		}
		
		double result = 0 ;
		
		Iterator<Double> iterator1 = v1.iterator();
		Iterator<Double> iterator2 = v2.iterator();
		
		while( iterator1.hasNext() && iterator2.hasNext()){
			result += iterator1.next() * iterator2.next();
		}
		
		return result;
	}
	
	public static double norm(Vector<Double> v){
		// A dot product of a vector with itself is non-negative for finite values, so the square
		// root is defined.
		return Math.sqrt(dotProduct(v,v));
	}
	
	public static Vector<Double> subtract(Vector<Double> v1, Vector<Double> v2) {
		
		if(v1.size() != v2.size()){
			throw new IllegalArgumentException("Different vector size.");
		}
		
		// A new vector is built, and both inputs are left unchanged.
		Vector<Double> result = new Vector<Double>() ;
		
		Iterator<Double> iterator1 = v1.iterator();
		Iterator<Double> iterator2 = v2.iterator();
		
		while( iterator1.hasNext() && iterator2.hasNext()){
			result.add(iterator1.next() - iterator2.next());
		}
		
		return result;
	}
}
