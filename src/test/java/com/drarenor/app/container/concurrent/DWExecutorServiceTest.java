/*
 * Checks DWExecutorService, which runs a list of DWSubmitInfo commands and returns one Future per
 * command. Twice is an ordinary service and runs on a pool thread, which its thread name shows.
 * Job implements DWAsyncSupportService: when the context's async flag is set, it puts its own
 * CompletableFuture into DWServiceContext and returns null. Invoked directly through the
 * container, it returns its value.
 */
package com.drarenor.app.container.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarenor.app.container.DWCommand;
import com.drarenor.app.container.DWContainerContext;
import com.drarenor.app.container.TestContainer;
import com.drarenor.app.service.DWService;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.app.service.concurrent.DWAsyncSupportService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class DWExecutorServiceTest {

	public interface Twice extends DWService {
		String twice(int n) throws Exception;
	}

	public static class TwiceImpl implements Twice {
		public String twice(int n) {
			return (n * 2) + " on " + Thread.currentThread().getName();
		}
	}

	public interface Job extends DWService {
		Object run(int n) throws Exception;
	}

	public static class JobImpl implements Job, DWAsyncSupportService {
		public Object run(int n) {
			// Only the async path leaves a Future in the context. The plain path returns n * 10
			// itself.
			if (DWServiceContext.getContext().isAsync()) {
				DWServiceContext.getContext().setFuture(CompletableFuture.supplyAsync(() -> n * 10));
				return null;
			}
			return n * 10;
		}
	}

	static final Map<String, Object> PROFILE = Map.of("userId", "u1");

	static DWContainerContext container;

	@BeforeAll
	static void start() {
		container = new TestContainer().add("g", Twice.class, TwiceImpl.class).add("g", Job.class, JobImpl.class).start(List.of());
	}

	@Test
	void runsOrdinaryServicesOnThePoolAndAsyncServicesThroughTheContainer() throws Exception {
		DWExecutorService executor = new DWExecutorService(2);
		List<Future<Object>> futures = executor.submit(List.of(
				new DWSubmitInfo(new DWCommand("g", "Twice", "twice", Map.of("n", 2)), PROFILE),
				new DWSubmitInfo(new DWCommand("g", "Job", "run", Map.of("n", "3")), PROFILE)));
		// Job's future comes back first even though Twice was submitted first. It is the same
		// object that Job left in this thread's context.
		assertSame(DWServiceContext.getContext().getFuture(), futures.get(0));
		// The string "3" is converted to int, and 3 * 10 gives 30.
		assertEquals(30, futures.get(0).get());
		// n = 2 gives "4 on pool-N-thread-M". The regex strips the trailing numbers so the check
		// does not depend on pool numbering.
		assertEquals("4 on pool-", ((String) futures.get(1).get()).replaceAll("\\d+-thread-\\d+$", ""));
		// Invoked through the container directly, Job returns 5 * 10 = 50 as the result.
		assertEquals(50, container.invoke(new DWCommand("g", "Job", "run", Map.of("n", "5")), PROFILE));
		executor.shutdown();
	}

	@Test
	void refusesAPoolWithoutThreads() {
		// A pool size of 0 is refused at construction.
		assertThrows(IllegalArgumentException.class, () -> new DWExecutorService(0));
	}
}
