/*
 * Keeps a map from string keys to four numbers (count, low, high and other weight) in a static
 * cache that every instance shares, and mirrors it to a colon-separated text file. The constructor
 * picks the file and drops the cache when the file changes; getMap fills the cache from that file
 * on first use; setMap replaces the cache and rewrites the file through storeMap. The
 * distributeWeight overloads fetch the cached map through getMap and pass it on to the
 * distributeWeight overload that takes the map.
 */
package ai.sylarex;

import ai.bp.IGraph;
import ai.exception.StoreException;
import ai.utils.sylarex.MapGraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CurveWeightGraph extends MapGraph implements IGraph<Double[]>{
	
	private static boolean _DEBUG_1;
	private static boolean _DEBUG_2;
	private static boolean _DEBUG_3;
	private static final String _SEPERATOR;
	private static final String _FORMAT;
	
	static {
		_DEBUG_1 = false;
		_DEBUG_2 = false;
		_DEBUG_3 = false;
		_SEPERATOR = ":";
		// Five fixed decimals: 0.5 is written 0.50000 and 12.345678 as 12.34568.
		_FORMAT = "#####0.00000";
		// Each flag turns on once the level reaches its number, so a level of 2 sets _DEBUG_1 and
		// _DEBUG_2 but leaves _DEBUG_3 false.
		if(AiGlobalSylarex._DEBUG_LEVEL >= 3 ){
			_DEBUG_3 = true;
		}	
		if(AiGlobalSylarex._DEBUG_LEVEL >= 2 ){
			_DEBUG_2 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 1 ){
			_DEBUG_1 = true;
		}
	}
	
    /**
     * Both fields are static, so all instances share one cache and one file path; building an
     * instance for another file switches the file for every instance.
     */
    private static Map<String, Double[]> _m_curve_map = null;
    private static String _MAP_FILE = MAP_FILE_CURVE;
    
	public CurveWeightGraph(){
		// MAP_FILE_CURVE is also the starting path, so this constructor keeps a cache already
		// loaded from it.
		this(MAP_FILE_CURVE);
	}
	
	public CurveWeightGraph(String mapFile){
		// Another file drops the cached map, so the next getMap loads that file.
		if (!mapFile.equals(_MAP_FILE)) {
			_m_curve_map = null;
		}
		_MAP_FILE = mapFile;	
	}
    
	/**
	 * 保存映射数据到文件
	 * 
	 * @param map
	 * @param mapFile
	 * @throws StoreException 
	 */
	@Override
	public boolean storeMap(Map<String, Double[]> map, String mapFile) throws StoreException{
		boolean result = false;
		File DiagFile = new File(mapFile);
		Iterator<Map.Entry<String, Double[]>> iter = map.entrySet().iterator();
	    // Locale.ROOT fixes '.' as the decimal separator whatever the default locale, so
	    // Double.valueOf in loadMap can read the numbers back.
	    DecimalFormat df = new DecimalFormat(_FORMAT, DecimalFormatSymbols.getInstance(Locale.ROOT));
	    FileWriter fw = null;
        try {
        	// Opened without append, so the file is replaced on each store and an empty map leaves
        	// an empty file.
        	fw = new FileWriter(DiagFile, false);
	        while (iter.hasNext()) {
	            String map_data_line = "";
	            Map.Entry<String, Double[]> entry = iter.next();
	            map_data_line += entry.getKey();
	            map_data_line += _SEPERATOR;
	            Double[] value = entry.getValue();
	            // Slots missing from a short array are written as 0 and slots past index 3 are
	            // dropped, so every line has exactly five fields.
	            double count = 0;
	            if(value.length >= 1){
	            	count = value[0];
	            }
	            double weightL = 0;
	            if(value.length >= 2){
	            	weightL = value[1];
	            }
	            double weightH = 0;
	            if(value.length >= 3){
	            	weightH = value[2];
	            }
	            double weightO = 0;
	            if(value.length >= 4){
	            	weightO = value[3];
	            }
	            // The count is cast to int, so 3.7 is written as 3; a line reads
	            // key:count:low:high:other, and a key must not contain ':' because loadMap splits
	            // on it.
	            map_data_line += (int)count;
	            map_data_line += _SEPERATOR;
	            map_data_line += df.format(weightL);
	            map_data_line += _SEPERATOR;
	            map_data_line += df.format(weightH);
	            map_data_line += _SEPERATOR;
	            map_data_line += df.format(weightO);
	            map_data_line += "\n";	           
	            fw.write(map_data_line);
	        }
	        // Reached only when every entry was written; an I/O failure leaves through
	        // StoreException instead of returning false.
	        result = true;
        }catch (IOException e){
        	result = false;
            if(_DEBUG_2){
            	System.out.println("FileWriter in CurveWeightGraph when writting data!");
            }
            throw new StoreException(e);
        }finally {
            // A failed close also throws StoreException, and in a finally block that replaces any
            // exception already leaving the try.
            try {
            	if (fw != null){
            		fw.close();
            	}
            }catch (IOException e1){
            	if(_DEBUG_1){
            		System.out.println("FileWriter in CurveWeightGraph when closing file!");
            	}
            	throw new StoreException(e1);
            }
        }
        return result;
	}
	
	public boolean setMap(Map<String, Double[]> map) {
		boolean result = false;
		// The cache takes the caller's map object before the write, so it changes even when the
		// write fails and false is returned; storage errors are printed, not thrown.
		_m_curve_map = map;//saved in memory		
		try{
			result = storeMap(map,_MAP_FILE);//saved in file
		}catch(Exception e){
			e.printStackTrace();
		}		
		return result;
	}
	
	public Map<String, Double[]> getMap() {
		Map<String, Double[]> result;
		// Loads from the file only on first use. A missing file gives an empty map. A malformed
		// line or a read error caches nothing and gives null, so the next call loads again.
		if (_m_curve_map == null) {
			// A ConcurrentHashMap refuses null keys and values, so a loaded cache holds none.
			Map<String, Double[]> map = new ConcurrentHashMap<String, Double[]>();
			try{
				if(!loadMap(map,_MAP_FILE)){
					map.clear();
				}				
				_m_curve_map = map;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		result = _m_curve_map;
		return result;
	}

	/**
	 * 使用映射数据文件中的特征序列，构造映射表
	 * 
	 * @param map
	 * @param mapFile
	 * @throws StoreException 
	 */
	@Override
	public boolean loadMap(Map<String, Double[]> map, String mapFile) throws StoreException{
		boolean result = false;
	    FileReader fr = null;
	    BufferedReader br = null;	 
	    try {
	    	String line = null;
	    	fr = new FileReader(mapFile);
	    	br = new BufferedReader(fr);
	         while((line=br.readLine())!=null){
	        	// Each line needs at least five ':'-separated fields and extra ones are ignored;
	        	// k:3:0.50000:1.00000:0.00000 becomes {3.0, 0.5, 1.0, 0.0}, while a short line
	        	// throws ArrayIndexOutOfBoundsException, which getMap catches.
	        	String[] parts = line.split(_SEPERATOR);
	        	String key = parts[0];
	        	String countText = parts[1];
	        	String weightLText = parts[2];
	        	String weightHText = parts[3];
	        	String weightOText = parts[4];
	        	double count = Double.valueOf(countText);
	        	double weightL = Double.valueOf(weightLText);
	        	double weightH = Double.valueOf(weightHText);
	        	double weightO = Double.valueOf(weightOText);
                Double value[] = {count,weightL,weightH,weightO};
                // A repeated key keeps the value from its last line.
                map.put(key, value);
            }
	         result = true;
	    }catch(FileNotFoundException e){
	        if(_DEBUG_1){
	        	System.out.println("[Landing]File " + _MAP_FILE + " not found, will use data from memory!");
	        }
	    }catch(IOException e){
	        result = false;
	        if(_DEBUG_2){
	        	System.out.println("FileReader in CurveWeightGraph when reading data!");
	        }
	        throw new StoreException(e);
	    }finally{
	    	try{
	        	if(br != null){
	        		 br.close();
	        	}
	        	if(fr != null){
	        		fr.close();
	        	}		        	
	        }catch(IOException e1){
	         	if(_DEBUG_1){
	         		System.out.println("FileReader in CurveWeightGraph when closing file!");
	        	}
	         	throw new StoreException(e1);
	        }
		}	    
	    return result;
	}

	/**
	 * A single weight is wrapped in a one-element array; each overload reads the map through
	 * getMap, so it may load the file first and passes null if that load failed.
	 */
	public Map<String, Double[]> distributeWeight(int[] seq, double weight) {
		Map<String, Double[]> result = getMap();
		return distributeWeight(seq, new double[]{weight}, result);
	}

	public Map<String, Double[]> distributeWeight(int[] seq, double[] weight) {
		Map<String, Double[]> result = getMap();
		return distributeWeight(seq, weight, result);
	}

	/**
	 * Same as above, with count passed on unchanged.
	 */
	public Map<String, Double[]> distributeWeight(int[] seq, double weight, int count) {
		Map<String, Double[]> result = getMap();
		return distributeWeight(seq, new double[]{weight}, result, count);
	}

	public Map<String, Double[]> distributeWeight(int[] seq, double[] weight, int count) {
		Map<String, Double[]> result = getMap();
		return distributeWeight(seq, weight, result, count);
	}
	
}
