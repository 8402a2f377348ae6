/*
 * Computes the Pearson correlation of two numeric vectors by copying them into arrays and dividing
 * their sample covariance by the product of their standard deviations.
 */
package ai.calc.similarity;

import java.util.Iterator;
import java.util.Vector;

/**
 * 在统计学中，皮尔逊相关系数，又称皮尔逊积矩相关系数 (Pearson product-moment correlation coefficient) ， 
 * 是一种线性相关系数。
 * 皮尔逊相关系数是用来反映两个变量线性相关程度的统计量。相关系数用r表示，其绝对值越大则表明相关性越强。
 * 
 */
public class PearsonCorrelation
{


	public double getSimilarity(Vector source, Vector target)
	{
		Iterator<Double> iterator1 = source.iterator();
		Iterator<Double> iterator2 = target.iterator();
		// Both arrays are sized by source, so extra target values are ignored and a shorter target
		// leaves 0.0 in the tail of tmp2.
		double[] tmp1 = new double[source.size()];
		double[] tmp2 = new double[source.size()];
		// 将向量转换为数组
		int idx = 0;
		// The n-1 factors cancel in the ratio. Example: x=[1,2,3], y=[2,4,6] give covariances 2, 1
		// and 4, so r = 2/1/2 = 1. A constant input gives 0/0, which is NaN.
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			tmp1[idx] = iterator1.next();
			tmp2[idx] = iterator2.next();
			idx++;
		}
		
		// 把数据存在两个数组里，分别调用covar(x,y)、covar(x,x)、covar(y,y)
		// r=covar(x,y)/(sqrt(covar(x,x))*sqrt(covar(y,y)))
		return covar(tmp1, tmp2) / Math.sqrt(covar(tmp1, tmp1)) / Math.sqrt(covar(tmp2, tmp2));
	}

	public double mean(double[] a)
	{
		double sum = 0;
		for (int i = 0; i < a.length; i++)
		{
			sum += a[i];
		}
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
		for (int i = 0; i < a.length; i++)
			covar += (a[i] - mean1) * (b[i] - mean2);
		// 乘以常数因子
		return 1. / (a.length - 1) * covar;
	}

	public static void main(String[] args)
	{
		
	}
}
