/*
 * Maps one key by scoring it against the standard sequence with the MapGraph from the parameters,
 * then adds the weighted score through updateSimilarResultByAvg; the returned list is empty.
 */
package ai.sylarex.mr.mapper;

import ai.mr.IMapper;
import ai.utils.sylarex.MapGraph;

import java.util.ArrayList;
import java.util.List;

public class SimilarMapperAvg extends EigenMapper implements IMapper {


	public List<?> myMapping() {
		List<?> result =  new ArrayList<>();
		bindCalculator("CALCULATOR");

		MapGraph graph = (MapGraph) getParameter("MAP_GRAPH");
		String key = (String) getParameter("MAP_KEY");
		Double [] value = (Double[]) getParameter("MAP_VALUE");
		String keyseq = (String) getParameter("KEY_SEQ");
		int pos = (Integer)getParameter("POS");
		double similarity = graph.similar(keyseq, key, ",");
		updateSimilarResultByAvg(value,pos, similarity);
		return result;
	}	
}
