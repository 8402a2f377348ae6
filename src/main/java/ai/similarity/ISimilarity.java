/*
 * Declares one pairwise similarity score, returned as a double, for three input shapes: Jama
 * matrices, generic vectors and two-dimensional tensors.
 */
package ai.similarity;

import Jama.Matrix;

import ai.tensor.Tensor2D;

import java.util.Vector;

/**
 * 通用二元运算定义接口
 * */
public interface ISimilarity<T> {

	/**
	 * 数值矩阵
	 **/
	public double computeSimilarity(Matrix x, Matrix y);
	
	/**
	 * 计算两个向量的相似度而不是单个分量之间的相似度
	 * **/
	public double computeSimilarity(Vector<T> x1,Vector<T> x2);

	public double computeSimilarity(Tensor2D x1, Tensor2D x2);
}
