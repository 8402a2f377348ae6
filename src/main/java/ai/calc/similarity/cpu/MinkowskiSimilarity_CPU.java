/*
 * Computes the Minkowski distance, (sum of |difference|^p)^(1/p), for vectors and matrices.
 * Tensors have their rows copied into arrays for the matrix overload. p is set at construction and
 * setP changes it for later calls. p = 1 gives the Manhattan distance and p = 2 the Euclidean one.
 */
package ai.calc.similarity.cpu;

import Jama.Matrix;

import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

public class MinkowskiSimilarity_CPU implements ISimilarity<Double>
{

	/**
	 * 常数因子
	 */
	private int p = 2;

	public int getP()
	{
		return p;
	}

	public void setP(int p)
	{
		this.p = p;
	}

	public MinkowskiSimilarity_CPU(int p)
	{
		this.p = p;
	}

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
			// Example: [0,0] vs [3,4] gives 3 + 4 = 7 with p = 1, and sqrt(9 + 16) = 5 with p = 2.
			distance += Math.pow(Math.abs(iterator1.next() - iterator2.next()), p);
		}
		// The 1. keeps the exponent a double. With 1 / p it would be 0 for any p > 1, and every
		// result would be 1.
		return Math.pow(distance, 1. / p);
	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		// Jama's minus requires equal dimensions.
		double[][] a = source.minus(target).getArray();
		double distance = 0;
		for (int i = 0; i < a.length; i++)
		{
			for (int j = 0; j < a[i].length; j++)
			{
				distance += Math.pow(Math.abs(a[i][j]), p);
			}
		}
		return Math.pow(distance, 1. / p);
	}

	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target)
	{
		double[][] tmp1 = new double[Math.min(source.getDimension(), target.getDimension())][];
		double[][] tmp2 = new double[tmp1.length][];
	
		Iterator<Vector<Double>> iterator1 = source.iterator();
		Iterator<Vector<Double>> iterator2 = target.iterator();
		// 将张量矩阵转换为数组矩阵
		int r = 0;
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			Vector<Double> v1 = iterator1.next();
			Vector<Double> v2 = iterator2.next();
			
			// A longer row keeps 0.0 in its unpaired tail, and rows without a partner are dropped.
			double[] tmpRow1 = new double[v1.size()];
			double[] tmpRow2 = new double[v2.size()];
	
			Iterator<Double> iterator3 = v1.iterator();
			Iterator<Double> iterator4 = v2.iterator();
			// 将向量转换为数组
			int idx = 0;
			while (iterator3.hasNext() && iterator4.hasNext())
			{
				tmpRow1[idx] = iterator3.next();
				tmpRow2[idx] = iterator4.next();
				idx++;
			}
			tmp1[r] = tmpRow1;
			tmp2[r] = tmpRow2;
			r++;
		}
		return computeSimilarity(new Matrix(tmp1), new Matrix(tmp2));
	}

}
