/*
 * Drives DWContainerContext end to end through TestContainer. Services registered in groups g1, g2
 * and g3 are invoked by group, service and method name, with named parameters and a user profile.
 * The tests cover overload choice by parameter names, conversion of strings and maps to declared
 * types, logging of input and result, and the contents of DWServiceContext during a call and after
 * nested calls. They also cover the anonymous and cross-tenant annotations, file parameters,
 * passing exceptions through, late group registration via refresh and update, EAI ids, and group
 * fallback. start builds the container and the log capture once for all tests.
 */
package com.drarenor.app.container;

import static com.drarenor.app.container.TestContainer.parameters;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarenor.app.container.exceptions.DWHeaderNotFoundException;
import com.drarenor.app.container.exceptions.DWMethodNotAllowAnonymousException;
import com.drarenor.app.container.exceptions.DWMethodNotFoundException;
import com.drarenor.app.container.exceptions.DWServiceNotFoundException;
import com.drarenor.app.container.properties.ServiceGroupProperties;
import com.drarenor.app.service.AllowAnonymous;
import com.drarenor.app.service.AllowCrossTenant;
import com.drarenor.app.service.DWFile;
import com.drarenor.app.service.DWOnLoad;
import com.drarenor.app.service.DWService;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.app.service.eai.DWEAIServiceLocationInfo;
import com.drarenor.app.service.eai.EAICallback;
import com.drarenor.app.service.eai.EAIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class DWContainerContextTest {

	/**
	 * Target for conversion from maps: each Map with a "price" key becomes an Item.
	 */
	public static class Item {
		public int price;
	}

	/**
	 * The two hello overloads differ only in their parameters. The container picks one by the
	 * parameter names supplied.
	 */
	public interface Shop extends DWService {
		String hello(String name, int times) throws Exception;

		String hello(String name) throws Exception;

		int total(List<Item> items, Item extra) throws Exception;

		/**
		 * Marked anonymous, so it can be reached with an empty profile, unlike hello.
		 */
		@AllowAnonymous
		String context() throws Exception;

		@AllowCrossTenant
		boolean crossTenant() throws Exception;

		String outer() throws Exception;

		void fail() throws Exception;

		Object file(DWFile file) throws Exception;

		@EAIService(id = "shop.order")
		String order(String id) throws Exception;

		@EAICallback(id = "shop.order.done")
		String done(String id) throws Exception;
	}

	public static class ShopImpl implements Shop {
		public String hello(String name, int times) {
			// With times converted from the string "3", "ann!" repeated three times gives
			// "ann!ann!ann!".
			return (name + "!").repeat(times);
		}

		public String hello(String name) {
			return "hi " + name;
		}

		public int total(List<Item> items, Item extra) {
			// For prices 5 and 7 plus an extra of 5, the sum is 5 + 7 + 5 = 17.
			return items.stream().mapToInt(i -> i.price).sum() + extra.price;
		}

		public String context() {
			DWServiceContext c = DWServiceContext.getContext();
			// Joins the four context fields so a test can check what the container stored for this
			// call.
			return c.getGroupName() + "|" + c.getModuleName() + "|" + c.getProfile() + "|" + c.getUUID();
		}

		public boolean crossTenant() {
			return DWServiceContext.getContext().isAllowCrossTenant();
		}

		public String outer() throws Exception {
			// Calls group g2 while a g1 call is still running. The group name is read after the
			// nested call returns, to show that g1 is back in the context.
			Object inner = DWContainerContext.getInstance().invoke("g2", "Other", "group", parameters(), PROFILE);
			return inner + "/" + DWServiceContext.getContext().getGroupName();
		}

		public void fail() {
			throw new IllegalStateException("boom");
		}

		public Object file(DWFile file) {
			return file;
		}

		public String order(String id) {
			return "ordered " + id;
		}

		public String done(String id) {
			return "done " + id;
		}

		/** Only on the implementation: reached by DWCrossModuleServiceInvoker. */
		public String withDao(Object targetDao, int x) {
			// For targetDao "dao" and x = 7 this returns "dao:8".
			return targetDao + ":" + (x + 1);
		}
	}

	public interface Courier extends DWService {
		/**
		 * Uses "shop.order", the same id as Shop.order's EAI service, so that id is both a service
		 * id and a callback id.
		 */
		@EAICallback(id = "shop.order")
		String delivered(String id) throws Exception;
	}

	public static class CourierImpl implements Courier {
		public String delivered(String id) {
			return "delivered " + id;
		}
	}

	public interface Other extends DWService {
		String group() throws Exception;
	}

	public static class OtherImpl implements Other {
		public String group() {
			return DWServiceContext.getContext().getGroupName();
		}
	}

	public interface Late extends DWService {
		@DWOnLoad
		@AllowAnonymous
		void load() throws Exception;

		int loads() throws Exception;
	}

	public static class LateImpl implements Late {
		/**
		 * Static, so the count survives across service instances and invocations. It starts at 0
		 * and goes up by one each time load runs.
		 */
		static int loads;

		public void load() {
			loads++;
		}

		public int loads() {
			return loads;
		}
	}

	/**
	 * Carries a user id. Calls made with an empty map in its place are treated as anonymous.
	 */
	static final Map<String, Object> PROFILE = Map.of("userId", "u1");
	/**
	 * Shared by all tests and never cleared. Assertions therefore look at the latest entries or
	 * search the whole list.
	 */
	static final List<String> LOG = new ArrayList<>();
	static final Logger CONTAINER_LOGGER = Logger.getLogger(DWContainerContext.class.getName());
	static TestContainer services = new TestContainer();
	static DWContainerContext container;

	@BeforeAll
	static void start() {
		// Copies every message from the container's java.util.logging logger into LOG.
		CONTAINER_LOGGER.addHandler(new Handler() {
			public void publish(LogRecord r) {
				LOG.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		ServiceGroupProperties g1 = new ServiceGroupProperties();
		g1.setName("g1");
		// When g1 lacks a service, the groups "empty", g2 and g3 are tried in that order. No group
		// "empty" is registered, so g2 is the first that can match.
		g1.getLookup().setFallback(List.of("empty", "g2", "g3"));
		// Courier is added to g1 before Shop, and this order decides which header wins for the
		// shared "shop.order" callback id.
		services.add("g1", Courier.class, CourierImpl.class)
				.add("g1", Shop.class, ShopImpl.class)
				.add("g2", Other.class, OtherImpl.class)
				.add("g3", Other.class, OtherImpl.class);
		container = services.start(List.of(g1));
	}

	@Test
	void invokesByNameConvertingParametersAndLogging() throws Exception {
		// The parameters arrive as times, then name. They are matched to hello(String, int) by
		// name, not by position.
		assertEquals("ann!ann!ann!", container.invoke("g1", "Shop", "hello", parameters("times", "3", "name", "ann"), PROFILE));
		// Only "name" is given, so the one-argument overload runs and returns "hi bob".
		assertEquals("hi bob", container.invoke(new DWCommand("g1", "Shop", "hello", Map.of("name", "bob")), PROFILE));
		assertEquals(17, container.invoke("g1", "Shop", "total",
				parameters("items", List.of(Map.of("price", 5), Map.of("price", 7)), "extra", Map.of("price", 5)), PROFILE));
		// Expects an invoke line of the form >invoke[digits]{digits}>g1.Shop.hello(times, name)
		// input: {times=3, name=ann}.
		assertTrue(LOG.stream().anyMatch(l -> l.matches(">invoke\\[\\d+\\]\\{\\d+\\}>g1\\.Shop\\.hello\\(times, name\\) input: \\{times=3, name=ann\\}")), LOG.toString());
		// Takes the second-to-last entry, expected to be the invoke line of the total call, and
		// keeps only its bracketed number. It then checks that LOG holds the matching
		// ">result[n]>17" line.
		assertTrue(LOG.contains(LOG.get(LOG.size() - 2).replaceFirst(">invoke(\\[\\d+\\]).*", ">result$1>17")), LOG.toString());
	}

	@Test
	void holdsTheCallInDWServiceContextAndRestoresTheGroupAfterNestedCalls() throws Exception {
		// The same parameters object is passed in, so its idempotent id can be compared with the
		// UUID that context() reports.
		DWDefaultParameters parameters = parameters();
		assertEquals("g1|g1|{userId=u1}|" + parameters.getIdempotentId(), container.invoke("g1", "Shop", "context", parameters, PROFILE));
		// "g2" comes from the nested call and "g1" is read after it, so the outer group is
		// restored once the inner call ends.
		assertEquals("g2/g1", container.invoke("g1", "Shop", "outer", parameters(), PROFILE));
	}

	@Test
	void refusesUnknownServicesMethodsAndAnonymousCalls() throws Exception {
		// An unknown service name fails at header lookup. An unknown parameter name ("nick") fails
		// at method lookup.
		assertThrows(DWHeaderNotFoundException.class, () -> container.invoke("g1", "Nope", "hello", parameters("name", "x"), PROFILE));
		assertThrows(DWMethodNotFoundException.class, () -> container.invoke("g1", "Shop", "hello", parameters("nick", "x"), PROFILE));
		// An empty profile counts as anonymous. hello refuses it, while context accepts it and
		// prints the profile as {}.
		assertThrows(DWMethodNotAllowAnonymousException.class, () -> container.invoke("g1", "Shop", "hello", parameters("name", "x"), Map.of()));
		assertTrue(((String) container.invoke("g1", "Shop", "context", parameters(), Map.of())).startsWith("g1|g1|{}|"));
	}

	@Test
	void crossTenantFileParametersAndServiceExceptions() throws Exception {
		assertEquals(true, container.invoke("g1", "Shop", "crossTenant", parameters(), PROFILE));
		// An empty anonymous DWFile. It is returned as the same instance, as assertSame shows.
		DWFile file = new DWFile() {
		};
		DWFileParameters fileParameters = new DWFileParameters();
		fileParameters.put("file", file);
		assertSame(file, container.invoke("g1", "Shop", "file", fileParameters, PROFILE));
		// The service's own exception reaches the caller with its message. The container's last
		// log entry is then an >Exception[n]> marker.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> container.invoke("g1", "Shop", "fail", parameters(), PROFILE));
		assertEquals("boom", e.getMessage());
		assertTrue(LOG.get(LOG.size() - 1).matches(">Exception\\[\\d+\\]>"), LOG.toString());
	}

	@Test
	void registersAGroupOnRefreshAndRunsItsOnLoadMethodsOnUpdate() throws Exception {
		// Added after start. The provider shares these maps, so refresh("late") below sees the new
		// group.
		services.add("late", Late.class, LateImpl.class);
		assertThrows(DWHeaderNotFoundException.class, () -> container.invoke("late", "Late", "loads", parameters(), PROFILE));
		container.refresh("late");
		// Before refresh the group is unknown. After refresh the count is 0, so refresh alone did
		// not run the @DWOnLoad method.
		assertEquals(0, container.invoke("late", "Late", "loads", parameters(), PROFILE));
		// An update naming module "late" runs its @DWOnLoad method once, raising the count to 1.
		container.update(new Observable(), Map.of("moduleName", "late"));
		assertEquals(1, container.invoke("late", "Late", "loads", parameters(), PROFILE));
	}

	@Test
	void findsEaiServicesAndCallbacksById() throws Exception {
		// The second argument chooses callback lookup (true) or service lookup (false) for the id.
		DWTargetAPI order = container.getAPI(new DWEAIServiceLocationInfo("shop.order", false));
		assertEquals("ordered 9", container.invoke(order, parameters("id", "9"), PROFILE));
		DWTargetAPI done = container.getAPI(new DWEAIServiceLocationInfo("shop.order.done", true));
		assertEquals("done 9", container.invoke(done, parameters("id", "9"), PROFILE));
		// "shop.order" is also a callback id, and that callback header is registered first.
		assertEquals("delivered 9", container.invoke(container.getAPI(new DWEAIServiceLocationInfo("shop.order", true)), parameters("id", "9"), PROFILE));
		// "shop.order.done" exists only as a callback id, so a service lookup returns null.
		assertNull(container.getAPI(new DWEAIServiceLocationInfo("shop.order.done", false)));
		assertNull(container.getAPI(new DWEAIServiceLocationInfo("shop.nothing", false)));
	}

	@Test
	void fallsBackToTheFirstFallbackGroupHoldingTheService() throws Exception {
		// Other is not in g1. Fallback skips "empty" and finds it in g2, and the service reports
		// g2 as the group in its context.
		assertEquals("g2", container.invoke("g1", "Other", "group", parameters(), PROFILE));
		// Only g1 has a fallback list, so a Shop call on g2 fails instead of reaching g1.
		assertThrows(DWHeaderNotFoundException.class, () -> container.invoke("g2", "Shop", "context", parameters(), PROFILE));
	}

	@Test
	void crossModuleCallSetsTargetDao() throws Exception {
		// withDao is not on the Shop interface. The invoker passes "dao" as targetDao and converts
		// "7" to 7, giving "dao:8".
		assertEquals("dao:8", DWCrossModuleServiceInvoker.invoke("dao", "g1", "Shop", "withDao", parameters("x", "7")));
		// Through this invoker an unknown service raises DWServiceNotFoundException rather than a
		// header exception.
		assertThrows(DWServiceNotFoundException.class, () -> DWCrossModuleServiceInvoker.invoke("dao", "g1", "Nope", "withDao", parameters("x", "7")));
	}
}
