/*
 * Passes similarity calls to one Double-typed implementation picked at class load, CPU for
 * CALC_BY_DEFAULT 1 and GPU for 2, shared by instances of any T.
 */
package ai.calc.similarity;

import Jama.Matrix;

import ai.calc.similarity.cpu.JaccardSimilarity_CPU;
import ai.calc.similarity.gpu.JaccardSimilarity_GPU;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Vector;

public class JaccardSimilarity<T> implements ai.similarity.ISimilarity<T> {
	private static int CALC_BY_DEFAULT = 1;
	
	private static ISimilarity<Double> _underly = null;
	
	static{
		if(CALC_BY_DEFAULT == 1){
			_underly = new JaccardSimilarity_CPU<Double>();
		}else if(CALC_BY_DEFAULT == 2){
			_underly = new JaccardSimilarity_GPU();
		}
	}
	
	/**
	 * The cast is unchecked: it compiles for any T and checks nothing at runtime, so the elements
	 * reach the Double-typed delegate just as they are.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public double computeSimilarity(Vector<T> source, Vector<T> target){
		return _underly.computeSimilarity((Vector<Double>)source, (Vector<Double>)target);
	}
	
	@Override
	public double computeSimilarity(Matrix source, Matrix target){
		return _underly.computeSimilarity(source, target);
	}
	
	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target){
		return _underly.computeSimilarity(source, target);
	}
}
