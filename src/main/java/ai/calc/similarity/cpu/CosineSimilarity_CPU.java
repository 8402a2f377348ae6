/*
 * Computes cosine similarity, the dot product over the product of norms. Vectors go through
 * VectorCalcUtils, matrices through Jama, and tensors use a sum of row dot products.
 */
package ai.calc.similarity.cpu;

import Jama.Matrix;

import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;
import ai.utils.sylarex.VectorCalcUtils;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.math3.stat.StatUtils;

/**
 * 余弦相似度，用向量空间中两个向量夹角的余弦值作为衡量两个个体间差异的大小。余弦值接近1，夹角趋于0，表明两个向量越相似，
 * 夹角等于0，即两个向量相等 公式: cos<X,Y> = dot(X,Y)/(norm(X)*norm(Y))
 */
public class CosineSimilarity_CPU implements ISimilarity<Double>
{
	/**
	 * 相似度1.0相似，当向量为[0,1]时,夹角0,相似度1为同一方向；[0,1]和[0,-1]相似度-1,向量方向相反
	 * 
	 * @return 相似度，1.0相似，-1.0 完全不相似
	 */
	@Override
	public double computeSimilarity(Vector<Double> source, Vector<Double> target)
	{
		double result = 0;
		result = VectorCalcUtils.dotProduct(source, target) / (VectorCalcUtils.norm(source) *
				VectorCalcUtils.norm(target));
		return result;
	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		// arrayTimes multiplies element by element, so this sum is the dot product of the matrices
		// read as flat vectors, and normF is the matching length. Example: [[1,0]] and [[0,1]]
		// give 0.
		double dotProduct = StatUtils.sum(source.arrayTimes(target).getColumnPackedCopy());
		return dotProduct / (source.normF() * target.normF());
	}

	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target)
	{
		double product = 0;
		Iterator<Vector<Double>> iterator1 = source.iterator();
		Iterator<Vector<Double>> iterator2 = target.iterator();
		// 张量点积的结果为多个向量点积之和
		while (iterator1.hasNext() && iterator2.hasNext())
		{
			// Rows pair until either tensor ends. A zero-norm tensor makes the final division 0/0,
			// which is NaN.
			product += VectorCalcUtils.dotProduct(iterator1.next(), iterator2.next());
		}
		// 余弦相似度夹角：多个向量点积之和的结果 除以 两个张量模的乘积
		double cosineSimilarity = product / (source.norm() * target.norm());
		return cosineSimilarity;
	}

}
