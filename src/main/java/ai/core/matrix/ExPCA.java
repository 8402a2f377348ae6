package ai.core.matrix;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * 主成分分析 PRINCIPAL COMPONENT ANALYSIS
 */
public class ExPCA {

	/**
	 * Reduces source to dimension values on its own principal axis.
	 */
	public Vector<Double> reduceDimension(List<Double> source, int dimension) {
		return reduceDimension(source, source, dimension);
	}

	/**
	 * Both lists are zero-padded to the longer length n, and each gives dimension windows of
	 * length n - dimension + 1. The principal axis is the first right singular vector of all the
	 * windows, signed so its entries sum to zero or more, and the result holds the projections of
	 * the windows of source on it. For example, [1,1,1,1] to 2 gives [1.732, 1.732].
	 */
	public Vector<Double> reduceDimension(List<Double> source, List<Double> ref, int dimension) {
		Vector<Double> result = new Vector<Double>();
		int len = Math.max(source.size(), ref.size());
		int window = len - dimension + 1;
		double[] dSource = padding(source, len);
		double[] dRef = padding(ref, len);
		double[][] windows = new double[2 * dimension][];
		for (int i = 0; i < dimension; i++) {
			windows[i] = Arrays.copyOfRange(dSource, i, i + window);
			windows[dimension + i] = Arrays.copyOfRange(dRef, i, i + window);
		}
		double[] axis = new SingularValueDecomposition(new Array2DRowRealMatrix(windows)).getV().getColumn(0);
		double sign = Arrays.stream(axis).sum() < 0 ? -1.0 : 1.0;
		for (int i = 0; i < dimension; i++) {
			double projection = 0.0;
			for (int j = 0; j < window; j++) {
				projection += windows[i][j] * axis[j] * sign;
			}
			result.add(projection);
		}
		return result;
	}

	/**
	 * The singular values, largest first, of the two rows source and target, the shorter padded
	 * with zeros. Proportional lists give [sigma, 0].
	 */
	public Vector<Double> calcPrimaryVector(List<Double> source, List<Double> target) {
		Vector<Double> result = new Vector<Double>();
		int len = Math.max(source.size(), target.size());
		double[][] rows = { padding(source, len), padding(target, len) };
		for (double value : new SingularValueDecomposition(new Array2DRowRealMatrix(rows)).getSingularValues()) {
			result.add(value);
		}
		return result;
	}

	private double[] padding(List<Double> source, int len) {
		double[] result = new double[len];
		for (int i = 0; i < source.size(); i++) {
			result[i] = source.get(i);
		}
		return result;
	}
}
