/*
 * Passes every overload to a Minkowski delegate chosen by a static flag (CPU when it is 1, GPU
 * when it is 2), built with the current p.
 */
package ai.calc.similarity;

import Jama.Matrix;

import ai.calc.similarity.cpu.MinkowskiSimilarity_CPU;
import ai.calc.similarity.gpu.MinkowskiSimilarity_GPU;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Vector;

public class MinkowskiSimilarity implements ISimilarity<Double>
{

	private static int CALC_BY_DEFAULT = 1;// 1:CPU 2:GPU
	// TODO 动态选择实现算法
	private ISimilarity<Double> _underly = null;

	/**
	 * 常数因子
	 */
	private int p = 2;

	public int getP()
	{
		return p;
	}

	/**
	 * The delegate is built anew, so results follow p.
	 */
	public void setP(int p)
	{
		this.p = p;
		if (CALC_BY_DEFAULT == 1)
			_underly = new MinkowskiSimilarity_CPU(p);
		else if (CALC_BY_DEFAULT == 2)
			_underly = new MinkowskiSimilarity_GPU(p);
	}

	public MinkowskiSimilarity(int p)
	{
		// Goes through setP so the delegate exists before any computeSimilarity call.
		setP(p);
	}

	@Override
	public double computeSimilarity(Vector<Double> source, Vector<Double> target)
	{
		// The result follows the delegate's p, which setP keeps in step with this p.
		return _underly.computeSimilarity(source, target);
	}

	@Override
	public double computeSimilarity(Matrix source, Matrix target)
	{
		return _underly.computeSimilarity(source, target);
	}

	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target)
	{
		return _underly.computeSimilarity(source, target);
	}

}
