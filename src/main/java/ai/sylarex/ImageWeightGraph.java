/*
 * Keeps one weight map per space, each mapping a sequence key to a count and weight pair. The maps
 * are cached in a static array shared by every instance and backed by one text file per space.
 * getMap loads a space's file on first use and caches the result, while setMap replaces the cache
 * and writes straight through to the files. The distributeWeight overloads turn a sequence into a
 * key and pass it, with the weights and a count, to the five-argument distributeWeight, fetching
 * the target map through getMap when given a space index.
 */
package ai.sylarex;

import ai.bp.IGraph;
import ai.exception.StoreException;
import ai.utils.sylarex.EigenUtils;
import ai.utils.sylarex.MapGraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageWeightGraph extends MapGraph implements IGraph<Double[]> {
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;
	
	static {
		if (AiGlobalSylarex._DEBUG_LEVEL>=5)
			_DEBUG_5 = true;
		
		if (AiGlobalSylarex._DEBUG_LEVEL>=4)
			_DEBUG_4 = true;
		
		if (AiGlobalSylarex._DEBUG_LEVEL>=3)
			_DEBUG_3 = true;
		
		if (AiGlobalSylarex._DEBUG_LEVEL>=2)
			_DEBUG_2 = true;
		
		if (AiGlobalSylarex._DEBUG_LEVEL>=1)
			_DEBUG_1 = true;
	}
	
	/**
	 * Separates key, count and weight on each stored line; loadMap splits on the same string, so
	 * both sides must agree.
	 */
	private static final String _SEPERATOR = ":";
	/**
	 * Weights are written with five decimals and at least one integer digit.
	 */
	private static final String _FORMAT = "#####0.00000";
	private static final int _SPACE_COUNTS = AiGlobalSylarex.MAP_SPACE_COUNTS;
	
	//Final Landing location for storing data.
	private static String[] _MAP_FILES = MAP_FILE_IMAGES;
	
	//Just the temp data holding place. Will loadding data from Landing if no data exists in _m_graph_maps
	private static Map<String, Double[]> [] _m_graph_maps = new Map[_SPACE_COUNTS];
	
	static {
		// A null slot is what getMap reads as not yet loaded.
		for (int i=0; i<_SPACE_COUNTS; i++) {
			_m_graph_maps[i]=null;
		}
	}
	
	public ImageWeightGraph () {
		this(MAP_FILE_IMAGES);
	}
	
	public ImageWeightGraph (String[] mapFiles) {
		super();
		// Other files drop the cached maps, so each space loads from its new file.
		if (!Arrays.equals(mapFiles, _MAP_FILES)) {
			_m_graph_maps = new Map[_SPACE_COUNTS];
		}
		// The file list is static, so this assignment also redirects loads and stores of instances
		// made earlier.
		_MAP_FILES = mapFiles;
	}
	
	/**
	 * Writes each entry as key, count and weight joined by the separator, one per line, truncating
	 * the file first. For a value {2.7, 0.25} under key k the line is k:2:0.25000, since the count
	 * is cast to int. A value array with no elements writes zeros, and one with a single element
	 * writes a zero weight.
	 */
	public boolean storeMap (Map<String, Double[]> map, String mapFile) throws StoreException {
		boolean result = false;
		
		File DiagFile = new File(mapFile);
		Double[] value;
		Map.Entry<String, Double[]> entry;
		double count, weightL;
		
	    Iterator<Map.Entry<String, Double[]>> iter = map.entrySet().iterator();
		// The ROOT locale keeps the decimal point a dot whatever the default locale, matching what
		// loadMap parses.
		DecimalFormat df = new DecimalFormat(_FORMAT, DecimalFormatSymbols.getInstance(Locale.ROOT));
		
		FileWriter fw = null;
		String map_data_line;
	    try {
	        fw = new FileWriter(DiagFile, false);
	        
	        while(iter.hasNext()) {
	        	map_data_line = "";
	        	
	        	entry = iter.next();
	        	map_data_line+=entry.getKey();
	        	
	        	map_data_line+=_SEPERATOR;
	        	value = entry.getValue();
	        	// Reset per entry so a short value array never carries over numbers from the
	        	// previous entry.
	        	count = 0; weightL = 0;
	        	if (value.length>=1)
	        		count = value[0];
	        	if (value.length>=2)
	        		weightL = value[1];
	        	
	        	map_data_line+=(int)count;
	        	map_data_line+=_SEPERATOR;
	        	map_data_line+=df.format(weightL);
	        	
	        	map_data_line+="\n";
	        	
	            fw.write(map_data_line);
	        }
	        
	        result=true;
	        
	    } catch (IOException e) {
        	result=false;
        	
	        if (_DEBUG_2)
	        	System.out.println("FileWriter ImageWeightGraph when writting data!");
	        
	        throw new StoreException (e);
	        
	    } finally {
	    	
	    	// A failure while closing is also reported as StoreException.
	    	try {
				if (fw!=null) fw.close();
			} catch (IOException e) {
				
				if (_DEBUG_1)
		        	System.out.println("FileWriter IOException when closing file!");
				
		        throw new StoreException (e);
			}
	    }
		
		return result;
	}
	
	/**
	 * Caches the map before writing, so the in-memory map is replaced even when the file write
	 * fails; that failure is printed and the method returns false.
	 */
	public boolean setMap (Map<String, Double[]> map, int index) {
		boolean result = false;
		
		_m_graph_maps[index] = map;
		
		try {
			result = storeMap(map, _MAP_FILES[index]);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Replaces the whole cache with the given array and writes each space to its file. The &=
	 * keeps false once any store returns false, and an exception stops the remaining stores.
	 */
	public boolean setMap (Map<String, Double[]> [] maps) {
		boolean result = true;
		
		_m_graph_maps = maps;
		
		try {
			for (int i=0; i<_SPACE_COUNTS; i++) {
				result &= storeMap(maps[i], _MAP_FILES[i]);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public Map<String, Double[]> getMap (int index) {
		Map<String, Double[]> result;
		
		if (_m_graph_maps[index]==null) {
			
			// The map is cached only once loaded, so a failed load leaves the slot null and the
			// next call loads again.
			Map<String, Double[]> map = new ConcurrentHashMap<String, Double[]>();
			
			try {
				// A missing file makes loadMap return false, so the space is cached as an empty
				// map and not retried.
				if (!loadMap(map, _MAP_FILES[index]))
					map.clear();
				
				_m_graph_maps[index] = map;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		result = _m_graph_maps[index];
		
		return result;
	}
	
	/**
	 * Forces every space to load, then returns the shared cache array itself, so changes to it
	 * affect all instances.
	 */
	public Map<String, Double[]> [] getMaps () {
		Map<String, Double[]> [] result;
		
		for (int i=0; i<_SPACE_COUNTS; i++) {
			getMap(i);
		}
		
		result = _m_graph_maps;
		
		return result;
	}
	

	/**
	 * Reads key:count:weight lines into the given map, a later line overwriting an earlier one
	 * with the same key; counts come back as doubles. Returns false without throwing when the file
	 * does not exist, and wraps other read errors in StoreException.
	 */
	public boolean loadMap (Map<String, Double[]> map, String mapFile) throws StoreException {
		boolean result = false;
		
		FileReader fr = null;
		BufferedReader br = null;
		
		String k, v, c;
		double count, weight;
		
		Double[] kv_pair;
		String[] kv;
		String s = null;
		
	    try {
	    	fr = new FileReader(mapFile);
	        br = new BufferedReader(fr);
	        
	        while ((s = br.readLine()) != null) {
	        	
	        	if (_DEBUG_5)
	        		System.out.println("[DEBUG-5]Read line @ImageWeightGraph:loadMap() : "+s);
	        	
	        	kv = s.split(_SEPERATOR);
	        	k = kv[0]; c = kv[1]; v = kv[2];
	        	
	        	count =Double.valueOf(c);
	        	weight =Double.valueOf(v);
	        	kv_pair = new Double[]{count, weight};
	        	
	        	map.put(k, kv_pair);
	        	
	        	if (_DEBUG_5)
	        		System.out.println("[DEBUG-5]map size :"+map.size()+" with current key/v @ImageWeightGraph:loadMap() : "+k+"/"+v);
	        }
	        
	        result=true;
	        
	    } catch (FileNotFoundException e) {
	    	
	    	if (_DEBUG_1)
	        	System.out.println("[Landing]File "+mapFile+" not found, will use data from memory!");
	    	
	    } catch (IOException e) {
        	result=false;
        	
	        if (_DEBUG_2)
	        	System.out.println("FileReader Exception @ImageWeightGraph when reading data!");
	        
	        throw new StoreException (e);
	        
	    } finally {
	    	
	    	try {
				if (br!=null) br.close();
				if (fr!=null) fr.close();
			} catch (IOException e) {
				
				if (_DEBUG_1)
		        	System.out.println("FileReader Exception @ImageWeightGraph when closing file!");
				
		        throw new StoreException (e);
			}
	    }
		
		return result;
	}
	
	public Map<String, Double[]> distributeWeight (double[] seq, double weight, Map<String, Double[]> map) {
		// A single weight is wrapped in a one-element array with a count of 1.
		return distributeWeight(seq, new double[]{weight}, map, 1);
	}
	
	public Map<String, Double[]> distributeWeight (double[] seq, double[] weight, Map<String, Double[]> map, int count) {
		Map<String, Double[]> result = null;
		
		int keycount = seq.length;
		
		// An empty sequence has no key to build, so the map comes back unchanged.
		if (keycount>0) {
			String keyseq = EigenUtils.toString(seq);
			result = distributeWeight(keyseq, keycount, weight, map, count);
		} else {
			result = map;
		}
		
		return result;
	}
	
	/**
	 * The index-based overloads fetch the space's map through getMap, loading it from its file on
	 * first use, and update that cached map.
	 */
	public Map<String, Double[]> distributeWeight (int idx, int[] seq, double weight) {
		Map<String, Double[]> result = this.getMap(idx);
		
		return distributeWeight(seq, new double[]{weight}, result);
	}
	
	public Map<String, Double[]> distributeWeight (int idx, int[] seq, double[] weight) {
		Map<String, Double[]> result = this.getMap(idx);
		
		return distributeWeight(seq, weight, result);
	}
	
	public Map<String, Double[]> distributeWeight (int idx, int[] seq, double weight, int count) {
		Map<String, Double[]> result = this.getMap(idx);
		
		return distributeWeight(seq, new double[]{weight}, result, count);
	}
	
	public Map<String, Double[]> distributeWeight (int idx, int[] seq, double[] weight, int count) {
		Map<String, Double[]> result = this.getMap(idx);
		
		return distributeWeight(seq, weight, result, count);
	}
	

	/**
	 * Runs the flow on a local HashMap that is never stored: each of the eleven sequences gets
	 * weight 1.0, then the pair {2, 6} is scored against the map.
	 */
	public static void main(String[] args) {
		int[][] sylarex = {{2, 6, 14, 21, 25, 49, 77, 169, 458}, {5, 8, 9, 9, 10, 11, 12, 15, 19},
				{3, 10, 19, 22, 26, 27, 28, 30, 32}, {10, 16, 31, 35, 35, 44, 47, 48, 61},
				{204, 191, 171, 163, 159, 151, 148, 147, 141}, {32, 48, 64, 128, 256, 512, 1024, 2048, 4096},
				{10, 16, 31, 35, 35, 44, 47, 48, 61}, {1, 3, 4, 6, 7, 9, 10, 12, 13}, {1, 2, 6, 8, 13, 24, 36, 48, 64},
				{1, 2, 6, 7, 9, 24, 32, 48, 64}, {1, 2, 6, 7, 9, 24, 36, 48, 64}};
		
		ImageWeightGraph wg = new ImageWeightGraph(MAP_FILE_IMAGES);
		Map<String, Double[]> map = new HashMap<String, Double[]>();
		
		for (int i=0; i<sylarex.length; i++) {
			wg.distributeWeight(sylarex[i], 1.0, map);
		}
		
		int[] neweigen = {2, 6};
		double sim = wg.collectWeight(neweigen, map, 1);
		// The score is capped at 1.0 before becoming a percentage, so 1.4 prints as 100.0%.
		if (sim>1.0)
			sim = 1.0;
		
		sim *= 100.0;
		System.out.println("Simularity: "+sim+"%");
	}
}
