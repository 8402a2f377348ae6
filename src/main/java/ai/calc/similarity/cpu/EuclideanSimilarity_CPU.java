/*
 * Computes the straight-line distance, the square root of the summed squared differences, between
 * two vectors, two matrices or two tensors.
 */
package ai.calc.similarity.cpu;

import Jama.Matrix;

import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;
import ai.utils.sylarex.VectorCalcUtils;

import java.util.Iterator;
import java.util.Vector;

/**
 * 欧式距离(Euclidean Distance) 多维空间中两点之间的真实距离
 */
public class EuclideanSimilarity_CPU implements ISimilarity<Double>
{
	@Override
	public double computeSimilarity(Vector<Double> source, Vector<Double> target)
	{
		if (source.size() != target.size())
			throw new IllegalArgumentException("Different vector size.");

		double distance = 0;
		Iterator<Double> iterator1 = source.iterator();
		Iterator<Double> iterator2 = target.iterator();
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			// Example: [0,0] vs [3,4] sums 9 + 16 = 25, giving 5.
			distance += Math.pow(iterator1.next() - iterator2.next(), 2);
		}
		distance = Math.sqrt(distance);
		return distance;

	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		// Jama's minus requires equal dimensions, and normF of the difference is the square root
		// of its summed squares.
		Matrix minusMatrix = source.minus(target);
		return minusMatrix.normF();
	}

	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target)
	{
		double product = 0;
		Iterator<Vector<Double>> iterator1 = source.iterator();
		Iterator<Vector<Double>> iterator2 = target.iterator();
		// 累加每行差向量与自身的点积，即差的平方和
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			// Rows pair until either tensor ends, so unpaired rows add nothing.
			Vector<Double> v = VectorCalcUtils.subtract(iterator1.next(), iterator2.next());
			product += VectorCalcUtils.dotProduct(v, v);
		}
		return Math.sqrt(product);
	}
}
