/*
 * Checks both ways to build a DWLoginResult: from a profile and a result, which adds one primer
 * key shared by the profile and the token, and from a TokenBean, whose policy, result and key it
 * takes over.
 */
package com.drarenor.app.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarenor.app.service.DWLoginResult.LoginPolicy;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class DWLoginResultTest {

	@Test
	void aResultFromAProfilePutsOnePrimerKeyIntoProfileAndToken() {
		// The map must be mutable because the constructor writes primerKey into it, which an
		// immutable Map.of map would refuse.
		Map<String, Object> profile = new HashMap<>(Map.of("userId", "u1"));
		DWLoginResult<String> result = new DWLoginResult<>(profile, "ok");
		assertNotNull(profile.get("primerKey"));
		assertEquals(profile.get("primerKey"), result.getTokenBean().getPrimerKey());
		assertSame(profile, result.getTokenBean().getProfile());
		assertEquals("ok", result.getTokenBean().getResult());
	}

	@Test
	void aResultFromATokenCopiesItAndRefusesANullPolicy() {
		TokenBean<String> token = new TokenBean<>("k1", new HashMap<>(), "ok");
		token.setLoginPolicy(LoginPolicy.KICK_PRIOR);
		DWLoginResult<String> result = new DWLoginResult<>(token);
		assertEquals(LoginPolicy.KICK_PRIOR, result.getLoginPolicy());
		assertEquals("ok", result.getResult());
		// The token's profile starts empty, so this key can only have come from the token's primer
		// key.
		assertEquals("k1", result.getProfile().get("primerKey"));
		token.setLoginPolicy(null);
		assertThrows(IllegalArgumentException.class, () -> new DWLoginResult<>(token));
	}
}
