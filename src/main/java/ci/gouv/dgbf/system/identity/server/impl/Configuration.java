/*
 * Binds properties prefixed identity, such as identity.gender.masculine-code, to codes used when
 * seeding and looking up genders and groups.
 */
package ci.gouv.dgbf.system.identity.server.impl;

import io.smallrye.config.ConfigMapping;

@ConfigMapping(prefix = "identity")
public interface Configuration {

	RegistrationNumberGroup registrationNumberGroup();

	Gender gender();

	interface RegistrationNumberGroup {
		String publicFunctionCode();
	}

	interface Gender {
		String masculineCode();
		String feminineCode();
	}
}
