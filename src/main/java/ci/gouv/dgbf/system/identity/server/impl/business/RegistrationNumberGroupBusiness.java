/*
 * Manages registration number groups: it seeds the public-function group and later returns that
 * group's identifier. initialiseDatabase stores one group whose code comes from configuration and
 * whose pattern "[0-9]{6}[A-Z]" means six digits followed by one upper-case letter, as in
 * "123456A". getPublicFunctionIdentifier validates the request, builds an Audit from it, looks the
 * identifier up by the same configured code, then logs the result locally and through logClient.
 * Seeding and lookup both read configuration.registrationNumberGroup().publicFunctionCode(), so
 * the lookup finds the seeded row only while that setting stays the same.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroupPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class RegistrationNumberGroupBusiness extends AbstractBusiness implements Serializable {

	@Inject private RegistrationNumberGroupPersistence persistence;
	@Inject private transient Configuration configuration;
	@Inject private LogClient logClient;
		
	/**
	 * The group is created inside a single transaction, with the caller's audit attached to it.
	 */
	@Transactional
	public void initialiseDatabase(Audit audit) {
		persistence.create(List.of(new RegistrationNumberGroup().generateIdentifier().setCode(configuration.registrationNumberGroup().publicFunctionCode())
				.setName("Fonction publique").setRegistrationNumberPattern("[0-9]{6}[A-Z]").setAudit(audit)));
	}
	
	void validateGetPublicFunctionIdentifier(RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		// The audit author is checked only when the request itself passed, which avoids calling
		// getAuditWho on a null request.
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		// Reached only when throwInputValidationException returns, so the request is logged only
		// after it has passed validation.
		LOGGER.log(Level.FINER, "Entreés validées. {0}",request);
	}
	
	public String getPublicFunctionIdentifier(RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto request) {
		validateGetPublicFunctionIdentifier(request);
		// Validation runs first, so the request is non-null here and its audit author has already
		// been checked.
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		String identifier = persistence.getIdentifierByCode(configuration.registrationNumberGroup().publicFunctionCode());
		String message = String.format("Identifiant fonction publique obtenu. %s",identifier);
		LOGGER.log(Level.FINE, message);
		// The same message goes to the remote log with the audit author and session, so the lookup
		// is traced per caller.
		logClient.create(message, audit.who, audit.session);
		return identifier;
	}
	
	private static final Logger LOGGER = Logger.getLogger(RegistrationNumberGroupBusiness.class.getName());
	
}
