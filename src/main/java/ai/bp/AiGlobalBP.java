package ai.bp;

/**
 * 全局常量标识
 */
public interface AiGlobalBP {

	/**
	 * Debug level of each component. AiGlobalSylarex reads index 4, and level 0 prints nothing.
	 */
	public static final int[] _DEBUG_LEVELS = {0, 0, 0, 0, 0};

	/**
	 * Directories of the map files. MapGraph builds its paths on index 0, the working directory.
	 */
	public static final String[] AI_DIRS = {"."};

	public static final int[] POWER_2_SEQUENCE = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024};
}
