/*
 * Validates RegistrationNumberGroup entities using only the checks inherited from the generic
 * identifiable validator. Lombok's @Getter generates getPersistence, which supplies the injected
 * persistence that the base class relies on.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroupPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;

import lombok.Getter;

@ApplicationScoped
@Getter
public class RegistrationNumberGroupValidator extends AbstractIdentifiableValidator<RegistrationNumberGroup> implements Serializable {

	@Inject private RegistrationNumberGroupPersistence persistence;
	
}
