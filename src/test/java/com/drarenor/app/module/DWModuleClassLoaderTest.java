/*
 * Tests DWModuleClassLoader's static registry. The add helper builds a loader over a directory and
 * registers it with a module name and a directory layer. A later registration under the same name
 * wins lookup by name. Loaders can also be found by a recorded service class name, and
 * setCurrentModuleName installs the module's loader as the thread's context class loader. A
 * resource name of the form "module#path" is read through another module's loader.
 */
package com.drarenor.app.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DWModuleClassLoaderTest {

	static DWModuleClassLoader add(String moduleName, String directoryLayer, Path dir) throws Exception {
		// The parent is the test's own class loader, so the directory supplies only the module's
		// own resources.
		DWModuleClassLoader loader = new DWModuleClassLoader(new URL[] {dir.toUri().toURL()}, DWModuleClassLoaderTest.class.getClassLoader());
		DWModuleFileInfo fileInfo = new DWModuleFileInfo(new File[0], dir.toFile());
		fileInfo.setDirectoryLayer(directoryLayer);
		DWModuleClassLoader.addModuleClassLoader(moduleName, loader, fileInfo);
		return loader;
	}

	/**
	 * Closes the stream through try-with-resources on the parameter and decodes the bytes as
	 * UTF-8.
	 */
	static String read(InputStream in) throws Exception {
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void findsLoadersByModuleNameServiceAndCurrentModule(@TempDir Path dir) throws Exception {
		add("B2B", "B2B", dir);
		// "B2B" is registered a second time, with layer "B2B\x\y". Lookup by name returns this
		// later loader, and getModuleName gives its full layer string.
		DWModuleClassLoader layered = add("B2B", "B2B\\x\\y", dir);
		layered.addServiceInfo("com.example.OrderService");
		assertSame(layered, DWModuleClassLoader.getModuleClassLoaderByModuleName("B2B"));
		assertEquals("B2B\\x\\y", DWModuleClassLoader.getModuleName(layered));
		// With null as the first argument, the loader is still found through the service name
		// recorded by addServiceInfo. A name never recorded gives null.
		assertSame(layered, DWModuleClassLoader.getModuleClassLoader(null, "com.example.OrderService"));
		assertNull(DWModuleClassLoader.getModuleClassLoader(null, "com.example.Other"));

		// setCurrentModuleName changes the thread's context class loader. The previous loader is
		// saved here and restored in finally so later tests start from it.
		ClassLoader before = Thread.currentThread().getContextClassLoader();
		try {
			DWModuleClassLoader.setCurrentModuleName("B2B");
			assertEquals("B2B", DWModuleClassLoader.getCurrentModuleName());
			assertSame(layered, Thread.currentThread().getContextClassLoader());
		} finally {
			Thread.currentThread().setContextClassLoader(before);
		}
	}

	@Test
	void readsAnotherModulesResourceThroughTheSeparator(@TempDir Path a, @TempDir Path b) throws Exception {
		Files.writeString(b.resolve("rules.txt"), "from b");
		DWModuleClassLoader moduleA = add("moduleA", "moduleA", a);
		add("moduleB", "moduleB", b);
		// moduleA's own directory has no rules.txt. The "moduleB#" prefix reads it from moduleB,
		// both as a URL and as a stream, while an unregistered "moduleC" gives null.
		assertNull(moduleA.getResource("rules.txt"));
		assertEquals("from b", read(moduleA.getResource("moduleB#rules.txt").openStream()));
		assertEquals("from b", read(moduleA.getResourceAsStream("moduleB#rules.txt")));
		assertNull(moduleA.getResource("moduleC#rules.txt"));
		assertNull(moduleA.getResourceAsStream("moduleC#rules.txt"));
	}
}
