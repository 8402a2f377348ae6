package ai.calc.similarity.gpu;

import Jama.Matrix;

import ai.calc.similarity.CudaHammingSimilarity;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title: HammingSimilarity_GPU</p>
 *
 * <p>Description: the Hamming Similarity/Distance Computation Implementation(GPU-version).</p>
 */
public class HammingSimilarity_GPU implements ISimilarity<Double> {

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
        // Delegates to CudaHammingSimilarity unchanged.
        return CudaHammingSimilarity.computeSimilarity(source, target);
    }

    /**
     * Mainly for two-dimension Tensor(Matrix).
     * The computational method is the proportion of differing elements between source matrix and target matrix.
     *
     * @param source A <tt>Matrix</tt>
     * @param target Another <tt>Matrix</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Matrix source, Matrix target) {
        int distance = 0;
        double[][] p1 = source.getArray();
        double[][] p2 = target.getArray();
        // Jama keeps rows equal in length, so comparing the first rows is enough to confirm both
        // matrices have the same shape.
        if (p1.length != p2.length
                || (p1.length > 0 && p1[0].length != p2[0].length))
            throw new IllegalArgumentException("Different matrix size.");
        // Every row has p1[0].length entries, so this is the total element count used as the
        // denominator.
        int size = p1.length * p1[0].length;
        for (int i = 0; i < p1.length; i++) {
            for (int j = 0; j < p1[i].length; j++) {
                // This is exact double comparison: 0.0 equals -0.0, and NaN never equals itself,
                // so a NaN entry always counts as differing.
                if (p1[i][j] != p2[i][j])
                    distance++;
            }
        }
        // The cast avoids integer division. Example: a 2x2 pair with one differing entry gives 1 /
        // 4 = 0.25.
        return (double) distance / size;
    }

    /**
     * Computing similarity/distance between source Tensor2D and target Tensor2D.
     * The computational method is the proportion of differing elements between source matrix and target matrix.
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

            // Buffers take their own vector's size. A longer vector keeps 0.0 in its unmatched
            // tail, and the length check in the Matrix overload then rejects the pair.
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
