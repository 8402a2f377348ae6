package ai.calc.similarity.gpu;

import Jama.Matrix;

import ai.calc.similarity.CudaEuclideanSimilarity;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;
import ai.utils.sylarex.VectorCalcUtils;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title: EuclideanSimilarity_GPU</p>
 *
 * <p>Description: the Euclidean Similarity/Distance Computation Implementation(GPU-version).</p>
 */
public class EuclideanSimilarity_GPU implements ISimilarity<Double> {

    /**
     * Computing Similarity/Distance Between Two <tt>Vector&lt;Double&gt;</tt>s.
     * The computational method is the Euclidean distance (The root of sum of squares of difference between corresponding dimension between source and target).
     *
     * @param source A <tt>Vector&lt;Double&gt;</tt>
     * @param target Another <tt>Vector&lt;Double&gt;</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Vector<Double> source, Vector<Double> target) {
        // Delegates to CudaEuclideanSimilarity unchanged.
        return CudaEuclideanSimilarity.computeSimilarity(source, target);
    }

    /**
     * Mainly for two-dimension Tensor(Matrix).
     * The computational method is the Euclidean distance (Frobenius norm of the difference matrix).
     *
     * @param source A <tt>Matrix</tt>
     * @param target Another <tt>Matrix</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Matrix source, Matrix target) {
        // Jama's minus throws IllegalArgumentException when the shapes differ.
        Matrix minusMatrix = source.minus(target);
        // Example: [[1, 2]] and [[4, 6]] differ by (3, 4), whose Frobenius norm is 5.
        return minusMatrix.normF();
    }

    /**
     * Computing similarity/distance between source Tensor2D and target Tensor2D.
     * The computational method is the Euclidean distance (norm of the element-wise differences).
     *
     * @param source A <tt>Tensor2D</tt> object.
     * @param target Another <tt>Tensor2D</tt> object.
     * @return   <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Tensor2D source, Tensor2D target) {
        double product = 0.0;
        Iterator<Vector<Double>> iterator1 = source.iterator();
        Iterator<Vector<Double>> iterator2 = target.iterator();

        // The squared row distances are summed and rooted once at the end, which gives the same
        // value as the Frobenius norm of the difference. Extra rows of the longer tensor are
        // ignored.
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Vector<Double> v = VectorCalcUtils.subtract(iterator1.next(), iterator2.next());
            product += VectorCalcUtils.dotProduct(v, v);
        }
        return Math.sqrt(product);
    }
}
