package ai.calc.similarity.gpu;

import Jama.Matrix;

import ai.calc.similarity.CudaJaccardSimilarity;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title: JaccardSimilarity_GPU</p>
 *
 * <p>Description: the Jaccard Similarity/Distance Computation Implementation(GPU-version).</p>
 */
public class JaccardSimilarity_GPU implements ISimilarity<Double> {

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
        // Delegates to CudaJaccardSimilarity unchanged.
        return CudaJaccardSimilarity.computeSimilarity(source, target);
    }

    /**
     * Mainly for two-dimension Tensor(Matrix).
     * The computational method is the Jaccard Similarity/Distance Computation(0-1 matrix format input only).
     *
     * @param source A <tt>Matrix</tt>
     * @param target Another <tt>Matrix</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Matrix source, Matrix target) {
        double result = 0.0d;
        double deno = 0.0;
        double nume = 0.0;
        // The loops follow the source shape. A smaller target makes get throw
        // ArrayIndexOutOfBoundsException, while extra target cells are never read.
        for (int i = 0; i < source.getRowDimension(); i++) {
            for (int j = 0; j < source.getColumnDimension(); j++) {
                double x = Double.valueOf(source.get(i, j) + "");
                double y = Double.valueOf(target.get(i, j) + "");
                // Sum of minima over sum of maxima. On 0-1 input this is intersection size over
                // union size.
                nume += Math.min(x, y);
                deno += Math.max(x, y);
            }
        }
        // Example: [1, 0, 1] and [1, 1, 0] give 1 / 3. Two all-zero matrices give NaN (0/0).
        result = nume / deno;
        return result;
    }

    /**
     * Computing similarity/distance between source Tensor2D and target Tensor2D.
     * The computational method is the Jaccard Similarity/Distance Computation(0-1 matrix format input only).
     *
     * @param source A <tt>Tensor2D</tt> object.
     * @param target Another <tt>Tensor2D</tt> object.
     * @return   <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Tensor2D source, Tensor2D target) {
        double nume = 0.0;
        double deno = 0.0;
        Iterator<Vector<Double>> iterator1 = source.iterator();
        Iterator<Vector<Double>> iterator2 = target.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            Vector<Double> v1 = iterator1.next();
            Vector<Double> v2 = iterator2.next();

            // Indexes follow v1, so a shorter v2 makes Vector.get throw
            // ArrayIndexOutOfBoundsException, and entries beyond v1's length in v2 are ignored.
            for (int i = 0; i < v1.size(); i++) {
                double x = Double.valueOf(v1.get(i) + "");
                double y = Double.valueOf(v2.get(i) + "");
                nume += Math.min(x, y);
                deno += Math.max(x, y);
            }
        }
        // An all-zero pair yields 0/0, so the result is NaN.
        return nume / deno;
    }
}
