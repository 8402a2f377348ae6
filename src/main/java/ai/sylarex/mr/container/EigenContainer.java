package ai.sylarex.mr.container;

import ai.mr.IContainer;
import ai.mr.IMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the mappers on a thread pool. They share their calculator and update it under its lock.
 */
public class EigenContainer implements IContainer {

	private List<Callable<List<?>>> mappers = new ArrayList<Callable<List<?>>>();

	private ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

	@Override
	public void registerMapper(IMapper mapper) {
		mappers.add(mapper::myMapping);
	}

	/**
	 * A mapper's exception comes out of run as it was thrown.
	 */
	@Override
	public void run() throws Exception {
		for (Future<List<?>> future : pool.invokeAll(mappers)) {
			try {
				future.get();
			} catch (ExecutionException e) {
				if (e.getCause() instanceof Error) {
					throw (Error) e.getCause();
				}
				throw (Exception) e.getCause();
			}
		}
	}

	@Override
	public void close() {
		pool.shutdown();
	}
}
