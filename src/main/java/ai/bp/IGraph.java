/*
 * Saves a string-keyed map to a named file and loads such a file back into a given map.
 */
package ai.bp;

import ai.exception.StoreException;

import java.util.Map;

/**
 * 映射数据的存取
 */
public interface IGraph<T> {

	public boolean storeMap(Map<String, T> map, String mapFile) throws StoreException;

	public boolean loadMap(Map<String, T> map, String mapFile) throws StoreException;
}
