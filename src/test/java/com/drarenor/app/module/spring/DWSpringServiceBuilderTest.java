/*
 * Checks how DWSpringServiceBuilder creates services. An application context and a context for
 * module "mod" each hold their own Prefix bean. NamedImpl's @Autowired field is filled from the
 * module context when invoked in group "mod", and from the application context in group "app".
 * BeanedImpl can be served only as its registered bean. Implementations whose constructors throw
 * make calls fail with DWServiceSusspendedException, whose error code separates a plain failure
 * from a DWModuleSusspendedException. start installs the contexts through static utilities, so all
 * tests share them.
 */
package com.drarenor.app.module.spring;

import static com.drarenor.app.container.TestContainer.parameters;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarenor.app.common.DWApplicationSpringUtils;
import com.drarenor.app.container.DWContainerContext;
import com.drarenor.app.container.TestContainer;
import com.drarenor.app.container.exceptions.DWModuleSusspendedException;
import com.drarenor.app.container.exceptions.DWServiceSusspendedException;
import com.drarenor.app.service.DWService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class DWSpringServiceBuilderTest {

	/**
	 * Used as a bean type. Each context registers its own value, so the result shows which context
	 * filled the field.
	 */
	public record Prefix(String value) {
	}

	public interface Named extends DWService {
		String name() throws Exception;
	}

	public static class NamedImpl implements Named {
		/**
		 * Filled after construction by the builder. Its value tells which Spring context supplied
		 * it.
		 */
		@Autowired
		Prefix prefix;

		public String name() {
			return prefix.value();
		}
	}

	/** Has no no-argument constructor: only the bean registered as "BeanedImpl" can serve it. */
	public interface Beaned extends Named {
	}

	public static class BeanedImpl implements Beaned {
		private final String value;

		/**
		 * The only constructor takes a String. The result "spring bean" proves that the registered
		 * bean was used.
		 */
		public BeanedImpl(String value) {
			this.value = value;
		}

		public String name() {
			return value;
		}
	}

	public interface Broken extends Named {
	}

	public static class BrokenImpl implements Broken {
		public BrokenImpl() {
			// This exception becomes the cause of the DWServiceSusspendedException, and its
			// message is appended after "!possible reason> ".
			throw new IllegalStateException("cannot start: disk 95% used");
		}

		public String name() {
			return "never";
		}
	}

	public interface Unloaded extends Named {
	}

	public static class UnloadedImpl implements Unloaded {
		public UnloadedImpl() {
			// Leads to error code 11002_1. The resulting exception's cause is the inner
			// IllegalStateException ("bad config"), not this wrapper.
			throw new DWModuleSusspendedException("mod", new IllegalStateException("bad config"));
		}

		public String name() {
			return "never";
		}
	}

	static final Map<String, Object> PROFILE = Map.of("userId", "u1");
	static DWContainerContext container;

	@BeforeAll
	static void start() {
		AnnotationConfigApplicationContext application = new AnnotationConfigApplicationContext();
		application.registerBean(Prefix.class, () -> new Prefix("application"));
		// Registered under the implementation's simple class name, which the builder uses to find
		// it.
		application.registerBean("BeanedImpl", BeanedImpl.class, () -> new BeanedImpl("spring bean"));
		application.refresh();
		// Installed before the container starts, so services built at start use this context.
		DWApplicationSpringUtils.setContext(application);
		AnnotationConfigApplicationContext module = new AnnotationConfigApplicationContext();
		module.registerBean(Prefix.class, () -> new Prefix("module"));
		module.refresh();
		// The context for module "mod". Services of group "mod" take their Prefix from here, not
		// from the application context.
		DWModuleSpringUtils.setModuleSpringContext("mod", module);

		// NamedImpl is registered under both "app" and "mod", so one class shows the effect of
		// each context.
		container = new TestContainer()
				.add("app", Named.class, NamedImpl.class)
				.add("app", Beaned.class, BeanedImpl.class)
				.add("app", Broken.class, BrokenImpl.class)
				.add("app", Unloaded.class, UnloadedImpl.class)
				.add("mod", Named.class, NamedImpl.class)
				.start(List.of());
	}

	@Test
	void fillsServicesFromTheModuleContextBeforeTheApplicationContext() throws Exception {
		// "application" comes from the application context, "module" from mod's context, and
		// "spring bean" from the registered BeanedImpl.
		assertEquals("application", container.invoke("app", "Named", "name", parameters(), PROFILE));
		assertEquals("module", container.invoke("mod", "Named", "name", parameters(), PROFILE));
		assertEquals("spring bean", container.invoke("app", "Beaned", "name", parameters(), PROFILE));
	}

	@Test
	void aServiceThatCannotBeCreatedIsSuspended() {
		DWServiceSusspendedException e = assertThrows(DWServiceSusspendedException.class,
				() -> container.invoke("app", "Broken", "name", parameters(), PROFILE));
		// A plain constructor failure gives code 11002_2, type "Unexpected" and a "solution"
		// instruction, with the original exception as the cause.
		assertEquals("11002_2", e.getErrorCode());
		assertEquals("Unexpected", e.getErrorType());
		assertEquals("Find the error setting file, then fix it!", e.getInstructors().get("solution"));
		assertEquals("cannot start: disk 95% used", e.getCause().getMessage());
		assertTrue(e.getMessage().endsWith("!possible reason> cannot start: disk 95% used"));

		e = assertThrows(DWServiceSusspendedException.class,
				() -> container.invoke("app", "Unloaded", "name", parameters(), PROFILE));
		assertEquals("11002_1", e.getErrorCode());
		assertEquals("bad config", e.getCause().getMessage());
	}
}
