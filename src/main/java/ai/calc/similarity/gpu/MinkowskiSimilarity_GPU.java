package ai.calc.similarity.gpu;

import Jama.Matrix;

import ai.calc.similarity.CudaMinkowskiSimilarity;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title: MinkowskiSimilarity_GPU</p>
 *
 * <p>Description: the Minkowski Similarity/Distance Computation Implementation(GPU-version).</p>
 */
public class MinkowskiSimilarity_GPU implements ISimilarity<Double> {
    /**
     * The constructor always overwrites this default. p = 1 gives the Manhattan distance and p = 2
     * gives the Euclidean distance.
     */
    private int p = 2;

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public MinkowskiSimilarity_GPU(int p) {
        this.p = p;
    }

    /**
     * Computing Similarity/Distance Between Two <tt>Vector&lt;Double&gt;</tt>s.
     * The computational method is the Minkowski distance (norm of differences p-power between source and target).
     *
     * @param source A <tt>Vector&lt;Double&gt;</tt>
     * @param target Another <tt>Vector&lt;Double&gt;</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Vector<Double> source, Vector<Double> target) {
        // The current p is passed on each call, so a setP call affects later vector computations
        // too.
        return CudaMinkowskiSimilarity.computeSimilarity(source, target, p);
    }

    /**
     * Mainly for two-dimension Tensor(Matrix).
     * The computational method is the Minkowski distance.
     *
     * @param source A <tt>Matrix</tt>
     * @param target Another <tt>Matrix</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Matrix source, Matrix target) {
        // Jama's minus throws IllegalArgumentException on a shape mismatch.
        Matrix minusMatrix = source.minus(target);
        double[][] diffMatrix = minusMatrix.getArray();
        double distance = 0.0;
        for (int i = 0; i < diffMatrix.length; i++) {
            for (int j = 0; j < diffMatrix[i].length; j++) {
                // abs keeps odd powers of p from cancelling positive and negative differences.
                distance += Math.pow(Math.abs(diffMatrix[i][j]), p);
            }
        }
        // 1d forces floating-point division; the int expression 1 / p would be 0 for any p of 2 or
        // more. Example: differences (3, 4) give 5 with p = 2 and 7 with p = 1.
        return Math.pow(distance, 1d / p);
    }

    /**
     * Computing similarity/distance between source Tensor2D and target Tensor2D.
     * The computational method is the Minkowski distance (norm of differences p-power).
     *
     * @param source A <tt>Tensor2D</tt> object.
     * @param target Another <tt>Tensor2D</tt> object.
     * @return   <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Tensor2D source, Tensor2D target) {
        // Rows pair until either tensor ends, and every slot gets filled.
        double[][] p1 = new double[Math.min(source.getDimension(), target.getDimension())][];
        double[][] p2 = new double[p1.length][];

        Iterator<Vector<Double>> iterator1 = source.iterator();
        Iterator<Vector<Double>> iterator2 = target.iterator();
        int row = 0;
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Vector<Double> v1 = iterator1.next();
            Vector<Double> v2 = iterator2.next();

            // Each buffer takes its own vector's size. A longer vector leaves 0.0 in its unmatched
            // tail, and Jama's minus then rejects the differing shapes.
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

        return this.computeSimilarity(new Matrix(p1), new Matrix(p2));
    }
}
