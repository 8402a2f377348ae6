package ai.calc.similarity.gpu;

import Jama.Matrix;

import ai.calc.similarity.CudaChebyshevSimilarity;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title: ChebyshevSimilarity_GPU</p>
 *
 * <p>Description: the Chebyshev Similarity/Distance Computation Implementation(GPU-version).</p>
 */
public class ChebyshevSimilarity_GPU implements ISimilarity<Double> {

    /**
     * Computing Similarity/Distance Between Two <tt>Vector&lt;Double&gt;</tt>s.
     * The computation is delegated to the CUDA implementation.
     *
     * @param source A <tt>Vector&lt;Double&gt;</tt>
     * @param target Another <tt>Vector&lt;Double&gt;</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Vector<Double> source, Vector<Double> target) {
        // The computation is handed to CudaChebyshevSimilarity unchanged, so any size or
        // empty-input rule for vectors comes from that class.
        return CudaChebyshevSimilarity.computeSimilarity(source, target);
    }

    /**
     * Mainly for two-dimension Tensor(Matrix).
     * The computational method is the maximum absolute element difference between source matrix and target matrix.
     *
     * @param source A <tt>Matrix</tt>
     * @param target Another <tt>Matrix</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Matrix source, Matrix target) {
        double result = 0.0d;
        // Starting at 0.0 means two empty matrices give 0.0. A NaN difference never passes the
        // "tmp > max" test, so it never becomes the maximum.
        double max = 0.0;
        double[][] p1 = source.getArray();
        double[][] p2 = target.getArray();
        // Jama's constructor and getArray keep every row the same length, so checking row counts
        // and the first row's length covers the whole shape.
        if (p1.length != p2.length
                || (p1.length > 0 && p1[0].length != p2[0].length))
            throw new IllegalArgumentException("Different matrix size.");
        for (int i = 0; i < p1.length; i++) {
            for (int j = 0; j < p1[i].length; j++) {
                // Example: [[1, 5]] against [[4, 3]] gives differences 3 and 2, so the result is
                // 3.
                double tmp = Math.abs(p1[i][j] - p2[i][j]);
                if (tmp > max) {
                    max = tmp;
                }
            }
        }
        result = max;
        return result;
    }

    /**
     * Computing similarity/distance between source Tensor2D and target Tensor2D.
     * The computational method is the Chebyshev distance between source matrix and target matrix.
     *
     * @param source A <tt>Tensor2D</tt> object.
     * @param target Another <tt>Tensor2D</tt> object.
     * @return   <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Tensor2D source, Tensor2D target) {
        // Each array has a slot for every row pair the loop below reaches, so none stays null.
        double[][] p1 = new double[Math.min(source.getDimension(), target.getDimension())][];
        double[][] p2 = new double[p1.length][];

        Iterator<Vector<Double>> iterator1 = source.iterator();
        Iterator<Vector<Double>> iterator2 = target.iterator();
        int row = 0;
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Vector<Double> v1 = iterator1.next();
            Vector<Double> v2 = iterator2.next();

            // Each buffer is sized by its own vector. If one vector is longer, its extra tail
            // slots stay 0.0 and the lengths differ, which the Matrix overload then rejects.
            double[] tmp1 = new double[v1.size()];
            double[] tmp2 = new double[v2.size()];
            Iterator<Double> iterator3 = v1.iterator();
            Iterator<Double> iterator4 = v2.iterator();

            int idx = 0;
            while (iterator3.hasNext() && iterator4.hasNext()) {
                tmp1[idx] = iterator3.next().doubleValue();
                tmp2[idx] = iterator4.next().doubleValue();
                idx++;
            }
            p1[row] = tmp1;
            p2[row] = tmp2;
            row++;
        }

        // new Matrix(double[][]) requires equal-length rows, so ragged rows fail here before any
        // distance is computed.
        return this.computeSimilarity(new Matrix(p1), new Matrix(p2));
    }
}
