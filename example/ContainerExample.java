/*
 * Wires a container by hand, then calls one service method twice. Header lookup is split between a
 * name-based repository and an EAI-id repository joined in one list. The provider supplies group
 * "demo"'s interface and implementation, and the processor's parsers register them. refresh()
 * comes before any lookup or call. The same parameters object then reaches Calculator.add once
 * through container.invoke by names and once through a DWTargetAPI resolved beforehand.
 */
import com.drarenor.app.container.DWContainerContext;
import com.drarenor.app.container.DWDefaultHeaderRepository;
import com.drarenor.app.container.DWDefaultParameters;
import com.drarenor.app.container.DWDefaultServiceDefinitionParser;
import com.drarenor.app.container.DWDefaultServiceRepository;
import com.drarenor.app.container.DWFullParametersMatchProcessor;
import com.drarenor.app.container.DWGroupServiceInvocationProcessor;
import com.drarenor.app.container.DWHeaderRepositoryList;
import com.drarenor.app.container.DWServiceInvocationProcessor;
import com.drarenor.app.container.DWTargetAPI;
import com.drarenor.app.module.DWServiceInfo;
import com.drarenor.app.module.spring.DWSpringServiceBuilder;
import com.drarenor.app.service.DWDefaultServiceProcessor;
import com.drarenor.app.service.DWService;
import com.drarenor.app.service.DWServiceDefaultBeanNameGenerator;
import com.drarenor.app.service.commons.config.DWServiceCommonsProvider;
import com.drarenor.app.service.eai.DWEAIHeaderRepository;
import com.drarenor.app.service.eai.DWEAIServiceDefinitionParser;
import com.drarenor.app.service.eai.DWEAIServiceLocationInfo;
import com.drarenor.app.service.eai.EAIService;

import java.util.List;
import java.util.Map;

/**
 * Registers one service in group "demo" and calls it by group/service/method and by its EAI id.
 */
public class ContainerExample {

	public interface Calculator extends DWService {
		@EAIService(id = "calculator.add")
		int add(int a, int b) throws Exception;
	}

	public static class CalculatorService implements Calculator {
		@Override
		public int add(int a, int b) {
			return a + b;
		}
	}

	public static void main(String[] args) throws Exception {
		DWDefaultHeaderRepository defaultHeaders = new DWDefaultHeaderRepository();
		// searchAPI in the default repository runs every added match processor over the candidate
		// methods before choosing one, so this processor takes part in the by-name lookup.
		defaultHeaders.addMatchProcessor(new DWFullParametersMatchProcessor());
		DWEAIHeaderRepository eaiHeaders = new DWEAIHeaderRepository();
		DWHeaderRepositoryList headers = new DWHeaderRepositoryList();
		headers.addRepository(defaultHeaders);
		headers.addRepository(eaiHeaders);
		DWDefaultServiceRepository services = new DWDefaultServiceRepository();

		DWServiceCommonsProvider provider = new DWServiceCommonsProvider(
				Map.of("demo", List.of(Calculator.class)),
				Map.of("demo", List.of(new DWServiceInfo("demo", Calculator.class, CalculatorService.class))));
		// Only the default parser receives the service repository; the EAI parser gets just the
		// EAI header repository. process() runs every parser's parseInterface before any
		// parseImplementation.
		DWDefaultServiceProcessor processor = new DWDefaultServiceProcessor(List.of(
				new DWDefaultServiceDefinitionParser(defaultHeaders, services),
				new DWEAIServiceDefinitionParser(eaiHeaders)), provider);
		// The builder is held statically by DWServiceInfo, so this one setting is shared by every
		// service info, and it is made before refresh().
		DWServiceInfo.setServiceBuilder(new DWSpringServiceBuilder(new DWServiceDefaultBeanNameGenerator()));

		DWContainerContext container = new DWContainerContext(headers, services,
				new DWServiceInvocationProcessor[] {new DWGroupServiceInvocationProcessor()}, processor);
		container.refresh();

		Map<String, Object> profile = Map.of("userId", "example");
		DWDefaultParameters parameters = new DWDefaultParameters();
		parameters.put("a", "2"); // given as a string, converted to int
		// An Integer is converted too: int.class.isInstance is false for any object, so both
		// values go through Jackson and yield 2 and 3.
		parameters.put("b", 3);
		System.out.println("by name:   add(2, 3) = " + container.invoke("demo", "Calculator", "add", parameters, profile));

		// This id must equal the one given by @EAIService on Calculator.add.
		DWTargetAPI api = container.getAPI(new DWEAIServiceLocationInfo("calculator.add", false));
		// Reusing the parameters object works because getValue only reads its map; the idempotent
		// id is the same for both calls.
		System.out.println("by EAI id: add(2, 3) = " + container.invoke(api, parameters, profile));
	}
}
