/*
 * Builds a root folder with three layers (customization, industry and application), each with
 * files under module/sales/conf. DWPathUtils is pointed at it through a system property. The tests
 * check that a key or file in a higher layer hides the lower ones: properties are merged key by
 * key, resources resolve per file, and Spring placeholders are filled from the current module. The
 * root is static and filled once, so every test sees the same layout.
 */
package com.drarenor.app.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarenor.app.common.DWPathUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Module "sales" configured in the customization, industry and application layers of a root folder.
 */
public class DWModuleConfigTest {

	@TempDir
	static Path root;

	static void write(String layer, String fileName, String text) throws IOException {
		// For layer "industry" this gives <root>/industry/module/sales/conf. createDirectories
		// makes missing parents and accepts existing ones.
		Path conf = Files.createDirectories(root.resolve(layer + "/module/sales/conf"));
		Files.writeString(conf.resolve(fileName), text);
	}

	@BeforeAll
	static void layers() throws IOException {
		// Set before any lookups, so the path utilities resolve every layer under the temporary
		// root.
		System.setProperty(DWPathUtils.ROOT_PATH_PROPERTY, root.toString());
		write("customization", "module.properties", "a=customization");
		write("industry", "module.properties", "a=industry\nb=industry");
		write("application", "module.properties", "a=application\nb=application\nc=application\ngreeting=hello from sales");
		write("industry", "rules.json", "{\"layer\": \"industry\"}");
		write("application", "rules.json", "{\"layer\": \"application\"}");
	}

	@Test
	void aKeyOfAHigherLayerWins() {
		// "a" is in all three layers and customization wins. "b" is not in customization, so
		// industry wins. "c" is only in application. "d" is nowhere and gives the default.
		assertEquals("customization", DWModulePropertiesUtils.getProperty("module", "sales", "a"));
		assertEquals("industry", DWModulePropertiesUtils.getProperty("module", "sales", "b"));
		assertEquals("application", DWModuleConfigUtils.getProperty("sales", "c"));
		assertEquals("default", DWModulePropertiesUtils.getProperty("module", "sales", "d", "default"));
	}

	@Test
	void aResourceOfAHigherLayerWins() {
		// Customization has no rules.json, so industry's copy wins over application's.
		assertEquals("{\"layer\": \"industry\"}", DWModuleResourceUtils.getResourceString("rules.json", "sales"));
		assertEquals(root.resolve("industry/module/sales/conf/rules.json").toFile(), DWModuleResourceUtils.getResource("rules.json", "sales"));
		File missing = DWModuleResourceUtils.getResource("missing.txt", "sales");
		// A file found in no layer still yields a File in the application layer that does not
		// exist, while getResourceString gives null.
		assertEquals(root.resolve("application/module/sales/conf/missing.txt").toFile(), missing);
		assertFalse(missing.exists());
		assertNull(DWModuleResourceUtils.getResourceString("missing.txt", "sales"));
	}

	public static class Holder {
		String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	@Test
	void fillsSpringPlaceholdersFromTheCurrentModule() {
		// With sales as the current module and DWModuleConfigUtils registered as a bean,
		// ${greeting} resolves from sales' module.properties to "hello from sales".
		DWModuleClassLoader.setCurrentModuleName("sales");
		try (GenericApplicationContext context = new GenericApplicationContext()) {
			context.registerBean(DWModuleConfigUtils.class);
			context.registerBeanDefinition("holder", BeanDefinitionBuilder.genericBeanDefinition(Holder.class)
					.addPropertyValue("value", "${greeting}").getBeanDefinition());
			context.refresh();
			assertEquals("hello from sales", context.getBean(Holder.class).value);
		}
	}
}
