/*
 * Computes a Mahalanobis distance between two sample sets whose rows are samples and columns are
 * features. Vector and Tensor2D inputs are copied into Jama matrices and handed to the matrix
 * overload. That overload takes the difference of the column means, pools the two covariance
 * matrices weighted by row counts, and returns sqrt(d · inverse(pooled) · dᵀ). The public mean and
 * covar helpers supply the per-column statistics.
 */
package ai.calc.similarity;

import Jama.Matrix;

import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

/**
 * 在统计学中，马氏距离（Mahalanobis distance）是由印度统计学家马哈拉诺比斯提出的，表示数据的协方差距离（Covariance distance）。
 * 它是一种有效的计算两个未知样本集的相似度的方法。与欧氏距离不同的是，它考虑到各种特性之间的联系并且是尺度无关的（即独立于测量尺度）。
 * 
 */
public class ManhalanobisSimilarity implements ISimilarity<Double>
{

	/**
	 * Sizes must match. Each vector becomes a one-column matrix, so each side is treated as
	 * size() samples of one feature.
	 */
	@Override
	public double computeSimilarity(Vector<Double> source, Vector<Double> target)
	{
		if (source.size() != target.size())
			throw new IllegalArgumentException("Different vector size.");

		// With only one feature, the matrix overload reduces to |mean difference| / sqrt(pooled
		// variance).
		Iterator<Double> iterator1 = source.iterator();
		Iterator<Double> iterator2 = target.iterator();
		double[] tmp1 = new double[source.size()];
		double[] tmp2 = new double[source.size()];
		// 将向量转换为数组
		int idx = 0;
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			tmp1[idx] = iterator1.next();
			tmp2[idx] = iterator2.next();
			idx++;
		}
		// 转换为单列矩阵后，再用矩阵计算相似度
		return computeSimilarity(new Matrix(tmp1, tmp1.length), new Matrix(tmp2, tmp2.length));
	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		if (source.getColumnDimension() != target.getColumnDimension())
			throw new IllegalArgumentException("Column size must be equal.");

		// 计算两个矩阵的样本总数
		int n1 = source.getRowDimension();
		int n2 = target.getRowDimension();
		// Held as a double so n1 / (n1pln2) is a floating division; with int division both weights
		// would be 0. Row counts may differ, and with 5 and 5 rows each weight is 0.5.
		double n1pln2 = n1 + n2;
		
		double[] meanVector = new double[source.getColumnDimension()];
		// 计算A、B两组样本各列平均值的差
		double[][] a = source.transpose().getArray();
		double[][] b = target.transpose().getArray();
		for (int i = 0; i < meanVector.length; i++)
		{
			meanVector[i] = mean(a[i]) - mean(b[i]);
		}
		// 分别计算A、B的协方差
		double[][] cova = covar(source);
		double[][] covb = covar(target);

		// 拟和协方差
		double[][] pc = new double[cova.length][cova[0].length];
		for (int i = 0; i < cova.length; i++)
		{
			for (int j = 0; j < cova[i].length; j++)
			{
				pc[i][j] = n1 / (n1pln2) * cova[i][j] + n2 / (n1pln2) * covb[i][j];
			}
		}

		// 求馬氏距离
		Matrix meanMatrix = new Matrix(new double[][] { meanVector });
		// meanMatrix is a 1×k row vector, so the product is 1×1. pc must be invertible, or Jama's
		// inverse() throws.
		double[][] result = meanMatrix.times(new Matrix(pc).inverse()).times(meanMatrix.transpose()).getArray();

		return Math.sqrt(result[0][0]);
	}

	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target)
	{
		// Rows pair until either tensor ends; rows without a partner are left out.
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
			
			// Each row copy stops at the shorter vector, so a longer row keeps 0.0 in its unpaired
			// tail; Jama then needs all rows of equal length.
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

	public static void main(String[] args)
	{
		ManhalanobisSimilarity m = new ManhalanobisSimilarity();
		// a and b are identical, so every mean difference is 0 and the printed distance is 0.0.
		double[][] a = { { -1.9, -2.3 }, { -1.9, 0.7 }, { 2.1, 0.7 }, { 3.1, 0.3 }, { 0.1, 2.7 } };
		double[][] b = { { -1.9, -2.3 }, { -1.9, 0.7 }, { 2.1, 0.7 }, { 3.1, 0.3 }, { 0.1, 2.7 } };
		System.out.print(m.computeSimilarity(new Matrix(a), new Matrix(b)));
	}

	public double[][] covar(Matrix A)
	{
		double[][] a = A.transpose().getArray();
		double[][] covar = new double[a.length][a.length];

		for (int i = 0; i < a.length; i++)
		{
			for (int j = i; j < a.length; j++)
			{
				// 协方差矩阵是对称的，只计算上三角并复制到下三角
				covar[i][j] = covar(a[i], a[j]);
				covar[j][i] = covar[i][j];
			}
		}

		return covar;
	}

	public double mean(double[] a)
	{
		double sum = 0;
		for (int i = 0; i < a.length; i++)
		{
			sum += a[i];
		}
		// An empty array gives 0/0, which is NaN.
		return sum / a.length;
	}

	/**
	 * [1/(n-1)]sum((x-u1)*(y-u2))
	 */
	public double covar(double[] a, double[] b)
	{
		// 求平均
		double mean1 = mean(a);
		double mean2 = mean(b);
		// 依次计算求和项
		double covar = 0;
		// Walks a's length, so b must be at least as long. A single sample makes the factor 1/0
		// and the sum 0, giving NaN.
		for (int i = 0; i < a.length; i++)
			covar += (a[i] - mean1) * (b[i] - mean2);
		// 乘以常数因子
		return 1. / (a.length - 1) * covar;
	}
}
