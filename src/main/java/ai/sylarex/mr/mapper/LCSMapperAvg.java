/*
 * Maps one key by taking its common subsequences with the standard sequence through LCS.lcs and
 * passing their count to updateLCSResultByAvg on the bound array.
 */
package ai.sylarex.mr.mapper;

import ai.core.matrix.LCS;
import ai.mr.IMapper;

import java.util.ArrayList;
import java.util.List;

public class LCSMapperAvg extends EigenMapper implements IMapper {

	/**
	 * LCS.lcs(KEY_SEQ, MAP_KEY, ",", _MINLEN, true):找出公共子序列，并按平均方式累计结果
	 * @return 空结果列表
	 */
	public List<?> myMapping() {
		List<?> result = new ArrayList<>();
		bindCalculator("CALCULATOR");

		String key = (String) getParameter("MAP_KEY"); // 与S结构相同的序列
		Double[] value = (Double[]) getParameter("MAP_VALUE"); // S中key对应的特征矢量值v
		int keycount = (Integer) getParameter("KEY_COUNT"); // S中key的个数	
		String keyseq = (String) getParameter("KEY_SEQ"); // 标准特征值序列
		int pos = (Integer) getParameter("POS");

		// Fewer than three returned subsequences leave the result unchanged.
		String[] subkeys = LCS.lcs(keyseq, key, ",", _MINLEN, true);
		updateLCSResultByAvg(subkeys,  keycount, value, pos);
		return result;
	}
}
