/*
 * Tensor of feature vectors. toArrays lays each inherited vector out as one column and pads
 * shorter columns with null up to the longest length. toMatrix parses each entry through its
 * string form and turns the padding into 0 before building a Jama matrix. distance either returns
 * the cosine similarity of both matrices or defers to distanceCustomerize, chosen by a static
 * switch; any value other than the customized one takes the matrix path.
 */
package ai.tensor;

import Jama.Matrix;

import ai.calc.similarity.CosineSimilarity;
import ai.sylarex.AiGlobalSylarex;
import ai.sylarex.EigenVector;
import ai.similarity.ISimilarity;

import java.util.Arrays;
import java.util.Vector;

public abstract class EigenTensor extends CompositeTensor {


	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	
	static {
		if(AiGlobalSylarex._DEBUG_LEVEL >= 2){
			_DEBUG_2 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 1){
			_DEBUG_1 = true;
		}
	}

	/**
	 * 运算方式的优选开关
	 * */
	private static int _APPROACH_DISTANCE = AiGlobalSylarex.DISTANCE_AS_DEFAULT;
	private static double _DISTANCE_FARAWAY = 1023.99998976;
	private static double _DISTANCE_NEARBY = 0.0;
	private static double _APPROACH_NA = -1.;


	/**
	 * @param dimension
	 *            d0 size
	 * @param dimensionT
	 *            d1 size
	 */

	public EigenTensor init(int dimension, int dimensionT) {
		// Appends dimension null vectors and dimensionT null map tensors. The nulls must be
		// replaced before toMatrix or longest run, because both call size on each vector.
		EigenVector[] v_elements = new EigenVector[dimension];
		for (int i = 0; i < v_elements.length; i++) {
			v_elements[i] = null; // 也可以填充随机非0值
			this.add(v_elements[i]);
		}

		MapTensor[] m_elements = new MapTensor[dimensionT];
		for (int i = 0; i < m_elements.length; i++) {
			m_elements[i] = null; // 也可以填充随机非0值
			this.addD(m_elements[i]);
		}
		return this;
	}
	
	/**
	 * 以第index维特征矢量的模为对象
	 * **/
	public Double getd(int index) {
		// Casts to EigenVector, so a plain or null vector at this index fails here.
		return  ((EigenVector) this.underlyVector.get(index)).getModel();
	}

	/**<p>把和指定的特征树形象的转化成矩阵
	 * <p>每一个特征值都是一个Vector
	 * <p>其长度不一，但是模的运算仅仅针对有效元素，故用null补位后编制成Matrix
	 * @return M[i][j]=Vector_j[i]</p>
	 * */
	private Object[][] toArrays() {
		// Example: vectors of sizes 2 and 3 give a 3x2 array whose cell [2][0] is null.
		int cols = getDimension();
		int rows = longest();
		Object [][] result = new Object[rows][cols];
		for (int j = 0; j < cols; j++) {
			// 遍历第j个Vector
			Vector v = this.underlyVector.get(j);
			int pos = v.size();
			for(int i = 0;i< pos;i ++){
				result[i][j] = v.get(i);
			}
			for(int i = pos;i < rows;i ++){
				result[i][j] = null;
			}
		}
		return result;
	}

	/**<p>把和指定的特征树形象的转化成矩阵
	 * <p>每一个特征值都是一个Vector
	 * <p>其长度不一，但是模的运算仅仅针对有效元素，故用null补位后编制成Matrix
	 * 注意：被搜索的和指定的一定要同型
	 * @return Matrix 指定结构行</p>
	 * */
	public Matrix toMatrix(){
		Matrix result = null;
		int cols = this.getDimension();
		int rows = this.longest(); //最长分量长度
		double [][] data = new double[rows][cols];
		Object [][] arrays = this.toArrays(); 
		for(int i = 0;i< rows;i++){
			for(int j = 0;j < cols;j ++){
				if(arrays[i][j]!= null){
					// Reads each entry through its string form, so every element must print as a
					// parseable number.
					data[i][j] = Double.valueOf(arrays[i][j]+"");
				}else{
					// 将null复位为0
					data[i][j] = 0.0d;
					
				}
			}
		}
		result = new Matrix(data); // Matrix适合做矩阵运算,Vector适合做Tree
		return result;
	}

	/**
	 * 实现CompositeTensor规范底下的distance
	 * **/
	@Override
	public double distance(ITensor x, int id) {
		// Throws ClassCastException unless the other tensor is also an EigenTensor; id reaches
		// only the customized path.
		EigenTensor tempx = (EigenTensor)x;
		return distance(tempx,_APPROACH_DISTANCE, id);
	}

	/**
	 * 指定的运算方式决定了对应的结构
	 * **/
	private double distance(EigenTensor x, int approach, int id) {
		double result = 0.;
		switch (approach) {
		case AiGlobalSylarex.DISTANCE_AS_MATRIX: {
			result = distanceMatrix(x);
			break;
		}
		case AiGlobalSylarex.DISTANCE_AS_CUSTOMERIZE: {
			result = distanceCustomerize(x, id);
			break;
		}
		default:
			result = distanceMatrix(x);
			break;
		}
		return result;
	}
	
	/**
	 * 由子类提供的自定义距离计算
	 */
	public abstract double distanceCustomerize(ITensor x, int id);

	/**<p>矩阵运算的谋略目的在于保持共同进退
	 * <p>在空间向量的角度考虑整体特征的相似度
	 * @return double 返回指定内两个Matrix的相似度</p>
	 * */
	public double distanceMatrix(EigenTensor other){
		double result = 0.;
		// A new CosineSimilarity is created on each call.
		ISimilarity sim = new CosineSimilarity();
		result = sim.computeSimilarity(this.toMatrix(), other.toMatrix());
		return result; 
	}
	
	/* 取各维分量中的最大长度*/
	protected int longest(){
		// Sorts the sizes and takes the last one, so sizes 3, 1 and 2 give 3. With no vectors the
		// array is empty and the indexing throws ArrayIndexOutOfBoundsException.
		int result = 0;
		int len  = underlyVector.size();
		int [] myweights = new int[len];
		for(int i = 0;i < len; i ++){
			myweights[i] = underlyVector.get(i).size();
		}

		Arrays.sort(myweights);
		result = myweights[myweights.length - 1]; 
		return result;
	}

}
