/*
 * Computes a weighted Jaccard ratio, the sum of element-wise minima over the sum of element-wise
 * maxima, for vectors, matrices and tensors. For 0/1 inputs this is the intersection size over the
 * union size.
 */
package ai.calc.similarity.cpu;

import Jama.Matrix;

import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

/**
 * 杰卡迪相似性系数(Jacquard similarity coefficient)：分子为两个集合的交集, 分母为两个集合的并集. 
 * 公式: J(A,B)=||A∩B||/||A∪B|| = J(A,B)代表集合A和B的交集大小/集合A和B的并集大小
 */
public class JaccardSimilarity_CPU<T> implements ISimilarity<T>
{
	@Override
	public double computeSimilarity(Vector<T> source, Vector<T> target)
	{
		if (source.size() != target.size())
			throw new IllegalArgumentException("Different vector size.");

		double intersection = 0, union = 0;
		
		for(int i = 0; i < source.size(); i++) {
			// Concatenating with "" and parsing lets any T whose text is a number work, while
			// other text throws NumberFormatException. Example: [1,0,2] vs [0,1,3] gives
			// (0+0+2)/(1+1+3) = 0.4.
			double x = Double.valueOf(source.get(i) + "");
			double y = Double.valueOf(target.get(i) + "");
			intersection += Math.min(x, y);
			union += Math.max(x, y);
		}
		// All-zero inputs give 0/0, which is NaN.
		return intersection / union;
	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		double intersection = 0, union = 0;
		
		// Bounds come from source, so target must be at least as large.
		for(int i = 0; i < source.getRowDimension(); i++) {
			for(int j = 0; j < source.getColumnDimension(); j++) {
				double x = Double.valueOf(source.get(i, j) + "");
				double y = Double.valueOf(target.get(i, j) + "");
				intersection += Math.min(x, y);
				union += Math.max(x, y);
			}
		}
		return intersection / union;
	}

	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target)
	{
		double intersection = 0, union = 0;
		
		Iterator<Vector<Double>> iterator1 = source.iterator();
		Iterator<Vector<Double>> iterator2 = target.iterator();
		// 逐行逐元素累加交集（较小值）与并集（较大值）
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			Vector v1 = iterator1.next();
			Vector v2 = iterator2.next();
			// Each row pair is walked over v1's length, and rows stop at the shorter tensor.
			for(int i = 0; i < v1.size(); i++) {
				double x = Double.valueOf(v1.get(i) + "");
				double y = Double.valueOf(v2.get(i) + "");
				intersection += Math.min(x, y);
				union += Math.max(x, y);
			}
		}		
		return intersection / union;	}

}
