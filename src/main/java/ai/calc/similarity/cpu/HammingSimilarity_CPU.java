/*
 * Returns the fraction of positions where two equal-sized inputs differ: 0 when identical, 1 when
 * every position differs. Vectors are compared with equals and matrices with !=. Tensors are
 * copied into arrays and passed to the matrix overload.
 */
package ai.calc.similarity.cpu;

import Jama.Matrix;

import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

/**
 * 汉明相似性（Hamming Similarity）:两个等长向量中不一样数字的个数，取值为0~向量长度 。
 * 公式: Hamming Similarity(i,j) = Hamming Distance(i,j)/向量长度
 */
public class HammingSimilarity_CPU<T> implements ISimilarity<T>
{
	@Override
	public double computeSimilarity(Vector<T> source, Vector<T> target)
	{
		if (source.size() != target.size())
			throw new IllegalArgumentException("Different vector size.");

		double distance = 0;
		int size = source.size();
		Iterator<T> iterator1 = source.iterator();
		Iterator<T> iterator2 = target.iterator();
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			// equals is type-sensitive, so a Double 1.0 and an Integer 1 count as different.
			// Example: [1,2,3] vs [1,0,3] gives 1/3.
			if (!iterator1.next().equals(iterator2.next()))
				distance++;
		}
		// Empty vectors give 0/0, which is NaN.
		return distance / size;

	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		double[][] a = source.getArray();
		double[][] b = target.getArray();
		// 判断矩阵大小是否一致
		if (a.length != b.length || a[0].length != b[0].length)
			throw new IllegalArgumentException("Different matrix size.");

		// size is taken from the first row, so every row is counted as that long.
		int distance = 0, size = a.length * a[0].length; 
		for (int i = 0; i < a.length; i++)
		{
			for (int j = 0; j < a[i].length; j++)
			{
				if(a[i][j] != b[i][j]) distance++;
			}
		}
		
		// The cast avoids int division, which would give 0 for any partial mismatch.
		return (double) distance / size;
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

			// A longer row keeps 0.0 in its unpaired tail, and rows stop at the shorter tensor.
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
