/*
 * Returns the largest absolute difference between paired elements, for vectors, Jama matrices and
 * Tensor2D values. The tensor overload copies its rows into arrays and reuses the matrix overload.
 */
package ai.calc.similarity.cpu;

import Jama.Matrix;

import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

public class ChebyshevSimilarity_CPU implements ISimilarity<Double>
{

	@Override
	public double computeSimilarity(Vector<Double> source, Vector<Double> target)
	{
		// Starting from 0 means empty input returns 0, and the loop stops at the shorter vector.
		// Example: [1,5] vs [4,2] gives differences 3 and 3, so the result is 3.
		double max = 0;// 记录向量中的最大值
		Iterator<Double> iterator1 = source.iterator();
		Iterator<Double> iterator2 = target.iterator();
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			double a = iterator1.next();
			double b = iterator2.next();
			double tmp = Math.abs(a - b);
			if (tmp > max)
				max = tmp;
		}

		return max;
	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		double max = 0;// 记录矩阵中的最大值
		// The size check compares the row counts and the two first rows' lengths, and reading a[0]
		// needs at least one row.
		double[][] a = source.getArray();
		double[][] b = target.getArray();
		// 判断矩阵大小是否一致
		if (a.length != b.length || a[0].length != b[0].length)
			throw new IllegalArgumentException("Different matrix size.");

		for (int i = 0; i < a.length; i++)
		{
			for (int j = 0; j < a[i].length; j++)
			{
				double tmp = Math.abs(a[i][j] - b[i][j]);
				if (tmp > max)
					max = tmp;
			}
		}

		return max;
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
			
			// Rows pair until either tensor ends, and each row copy stops at the shorter vector,
			// leaving 0.0 in a longer row's tail. Jama's constructor then needs equal row lengths.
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
