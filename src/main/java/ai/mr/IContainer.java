package ai.mr;

/**
 * Runs the registered mappers.
 */
public interface IContainer extends AutoCloseable {

	public void registerMapper(IMapper mapper);

	/**
	 * Returns when every registered mapper is done.
	 */
	public void run() throws Exception;
}
