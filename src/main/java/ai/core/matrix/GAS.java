/*
 * Expands a vector of n numbers into 2^n values: first the sum of all entries, then the product of
 * every non-empty subset, grouped by subset size and in index order within each size, with
 * getCombination listing the subsets of one size by recursion.
 */
package ai.core.matrix;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 广义加法 GENERAL ADDITIVE SYSTEM
 * 
 */
public class GAS {

	public Vector<Double> toHighDimVector(Vector<Double> vector) {
		Vector<Double> highDimVector = new Vector<Double>();
		int dim = (int) Math.pow(2d, vector.size());
		double[] v = new double[vector.size()];
		for (int i = 0; i < v.length; i++) {
			v[i] = vector.get(i);
		}
		highDimVector.add(sum(v));
		// Sizes above n yield no combinations, so only j from 1 to n add entries; [2, 3] gives [5,
		// 2, 3, 6] and an empty vector gives [0].
		for (int j = 1; j <= dim; j++) {
			ArrayList<double[]> list = getCombination(v, j);
			for (double[] combo : list) {
				highDimVector.add(product(combo));
			}
		}
		return highDimVector;
	}

	private void combination(ArrayList<double[]> list, double[] array,
			double[] temp, int start, int end, int index, int r) {
		if (index == r) {
			double[] subset = new double[r];
			System.arraycopy(temp, 0, subset, 0, temp.length);
			list.add(subset);
			return;
		}
		// The second bound stops once too few elements remain to fill the rest of temp, so every
		// path that recurses ends in a full subset.
		for (int i = start; i <= end && end - i + 1 >= r - index; i++) {
			temp[index] = array[i];
			combination(list, array, temp, i + 1, end, index + 1, r);
		}
	}

	public ArrayList<double[]> getCombination(double[] arr, int r) {
		double[] data = new double[r];
		ArrayList<double[]> list = new ArrayList<double[]>();
		combination(list, arr, data, 0, arr.length - 1, 0, r);
		return list;
	}

	private double sum(double[] a) {
		double sum = 0;
		for (double d : a) {
			sum += d;
		}
		return sum;
	}

	private double product(double[] a) {
		double product = 1;
		for (double d : a) {
			product *= d;
		}
		return product;
	}
}
