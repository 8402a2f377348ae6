/*
 * One unit of work that a container runs, returning its results as a list.
 */
package ai.mr;

import java.util.List;

public interface IMapper {

	public List<?> myMapping();
}
