package ai.calc.similarity.gpu;

import Jama.Matrix;

import ai.calc.similarity.CudaCosineSimilarity;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;
import ai.utils.sylarex.VectorCalcUtils;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.math3.stat.StatUtils;

/**
 * <p>Title: CosineSimilarity_GPU</p>
 *
 * <p>Description: the Cosine Similarity/Distance Computation Implementation(GPU-version).</p>
 */
public class CosineSimilarity_GPU implements ISimilarity<Double> {

    /**
     * Computing Distance Between Two <tt>Vector&lt;Double&gt;</tt>s.
     * The computational method is the cosine.
     *
     * @param source A <tt>Vector&lt;Double&gt;</tt>
     * @param target Another <tt>Vector&lt;Double&gt;</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Vector<Double> source, Vector<Double> target) {
        // Delegates to CudaCosineSimilarity; zero-vector and size rules are that class's.
        return CudaCosineSimilarity.computeSimilarity(source, target);
    }

    /**
     * Mainly for two-dimension Tensor(Matrix).
     * The computational method is the Cosine Similarity/Distance Computation.
     *
     * @param source A <tt>Matrix</tt>
     * @param target Another <tt>Matrix</tt>
     * @return         <tt>double</tt> The similarity/distance computation result.
     */
    @Override
    public double computeSimilarity(Matrix source, Matrix target) {
        // arrayTimes is the element-wise product, and Jama throws IllegalArgumentException when
        // the dimensions differ. Summing the packed copy gives the Frobenius inner product.
        double dotProduct = StatUtils.sum(source.arrayTimes(target).getColumnPackedCopy());
        // Example: [[1, 0]] and [[1, 1]] give 1 / (1 * √2) ≈ 0.7071. If either matrix is all
        // zeros, the result is NaN (0/0).
        return dotProduct / (source.normF() * target.normF());
    }

    /**
     * Computing similarity/distance between source Tensor2D and target Tensor2D.
     * The computational method is the Cosine Similarity/Distance Computation.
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

        // Rows are paired in order, and rows beyond the shorter tensor add nothing to the dot
        // product.
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Vector<Double> v1 = iterator1.next();
            Vector<Double> v2 = iterator2.next();
            product += VectorCalcUtils.dotProduct(v1, v2);
        }
        double cosineSimilarity = product / (source.norm() * target.norm());

        return cosineSimilarity;
    }
}
