/*
 * Passes every similarity call, for vectors, Jama matrices and Tensor2D alike, to one shared
 * implementation chosen when the class loads: the CPU one when CALC_BY_DEFAULT is 1, the GPU one
 * when it is 2. Any other value leaves _underly null, so each call would throw
 * NullPointerException.
 */
package ai.calc.similarity;

import Jama.Matrix;

import ai.calc.similarity.cpu.ChebyshevSimilarity_CPU;
import ai.calc.similarity.gpu.ChebyshevSimilarity_GPU;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Vector;

public class ChebyshevSimilarity implements ai.similarity.ISimilarity<Double> {
	private static int CALC_BY_DEFAULT = 1;
	
	private static ISimilarity<Double> _underly = null;
	
	static{
		if(CALC_BY_DEFAULT == 1){
			_underly = new ChebyshevSimilarity_CPU();
		}else if(CALC_BY_DEFAULT == 2){
			_underly = new ChebyshevSimilarity_GPU();
		}
	}
	
	@Override
	public double computeSimilarity(Vector<Double> source, Vector<Double> target){
		return _underly.computeSimilarity(source, target);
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
