/*
 * Holds a growable list of Double vectors of any lengths, with append, insert, indexed access,
 * iteration, a norm and a numbered printout.
 */
package ai.tensor;

import ai.utils.sylarex.VectorCalcUtils;

import java.util.Iterator;
import java.util.Vector;

/**
 * 包罗万象也要自己管理数据结构
 *
 **/
public class Tensor2D {

    private Vector<Vector<Double>> tensor ;

    {
        // Set in an initializer block so every constructor starts with an empty list.
        tensor = new Vector<Vector<Double>>();
    }

    /**
     * 追加向量结构
     *
     * @param vector 维数不限的向量
     */
    public void add(Vector<Double> vector) {
        this.tensor.add(vector);
    }

    /**
     * 在指定的位置扩展向量结构
     *
     * @param index  索引超过Vector.size()会导致异常
     * @param vector
     */
    public void add(int index, Vector<Double> vector) {
        this.tensor.add(index, vector);
    }

    /**
     * 提取特定索引值的列向量
     */
    public Vector<Double> get(int index) {
        return this.tensor.get(index);
    }

    /**
     * 遍程迭代器
     *
     * @return Iterator
     */
    public Iterator<Vector<Double>> iterator() {
        return this.tensor.iterator();
    }

    /**
     * 2D张量的维数
     *
     * @return dimension int
     */
    public int getDimension() {
        return this.tensor.size();
    }

    /**
     * 各向量点积之和的算数平方根,即张量的模
     *
     * @return double
     */
    public double norm() {
        // Sums VectorCalcUtils.dotProduct of each vector with itself, then takes the square root;
        // an empty tensor gives 0.
        double product = 0.0;
        Iterator<Vector<Double>> iterator = tensor.iterator();
        while (iterator.hasNext()) {
        	Vector<Double> vector = iterator.next();
            product += VectorCalcUtils.dotProduct(vector, vector);
        }
        return Math.sqrt(product);
    }

    @Override
    public String toString() {
        StringBuilder tensorString = new StringBuilder();
        int i = 0;
        for (Vector<Double> v : tensor) {
        	// Each line is the index, an arrow and the vector's own toString, for example "0=>
        	// [1.0, 2.0]".
        	tensorString.append(i++ + "=> " + v + "\n");
        }
        return tensorString.toString();
    }

}
