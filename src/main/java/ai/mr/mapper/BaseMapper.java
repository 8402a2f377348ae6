/*
 * Holds the parameter map a mapper reads its inputs from; it stays null until setParameters is
 * called.
 */
package ai.mr.mapper;

import java.util.Map;

public abstract class BaseMapper {

	private Map<String, Object> parameters = null;

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}
}
