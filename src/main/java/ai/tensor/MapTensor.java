/*
 * Tensor keyed by any objects, each key holding one vector in a concurrent hash map; distance
 * defers to the subclass.
 */
package ai.tensor;

import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 以Map为装载容器的张量结构
 * 每一个维度具体到的是一个特征向量
 * 通过维度形成层次特征,阶则是每个维度特征的结点数(容量)
 */
public abstract class MapTensor implements ITensor {

	private ConcurrentHashMap<Object,Vector> underlyMap = new ConcurrentHashMap<Object, Vector>();

	/* 矩阵维度个数*/
	@Override
	public int getDimension() {
		return this.underlyMap.size();
	}

	public boolean add(Object id,Vector eigen) {
		// Returns true only when the key was new; a repeated key still replaces its vector.
		if(underlyMap.put(id, eigen) == null){
			return true;
		}else{
			return false;
		}
	}

	public Vector get(Object id) {
		return this.underlyMap.get(id);
	}

	public Vector[] gets() {
		int dimension = getDimension();
		Vector[] result = new Vector[dimension];
		Set<Object> keySet = this.underlyMap.keySet();
		int i = 0;
		// Fills the array in the map's own iteration order, not insertion order.
		for(Object key:keySet){
			result[i++] =  underlyMap.get(key);
		}
		return result;
	}
	
	@Override
	public Object get(int i, int j) {
		// Looks the key up as a boxed Integer i, so entries added under other key types are not
		// found here.
		return this.underlyMap.get(i).get(j);
	}

	public Vector set(Object id, Vector new_elts) {
		return this.underlyMap.put(id, new_elts);
	}
	

	@Override
	public double distance(ITensor x, int id) {
		return distanceCustomerize(x, id);
	}

	public abstract double distanceCustomerize(ITensor x,int id);

}
