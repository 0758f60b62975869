/*
 * Seeds the two gender rows and answers the masculine gender's identifier. Both methods take their
 * gender codes from Configuration. Seeding stores those codes, and the lookup finds the masculine
 * row again by its configured code. The lookup validates its request first and logs its outcome
 * locally and through LogClient.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Gender;
import ci.gouv.dgbf.system.identity.server.impl.persistence.GenderPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class GenderBusiness extends AbstractBusiness implements Serializable {

	@Inject private GenderPersistence persistence;
	/**
	 * Marked transient, this field stays out of the serialized form of this Serializable bean.
	 */
	@Inject private transient Configuration configuration;
	@Inject private LogClient logClient;

	/**
	 * Inserts both genders in one create call. Each gets its own generated identifier, its
	 * configured code, a fixed display name and the caller's audit.
	 */
	@Transactional
	public void initialiseDatabase(Audit audit) {
		persistence.create(List.of(new Gender().generateIdentifier().setCode(configuration.gender().masculineCode()).setName("Masculin").setAudit(audit)
				,new Gender().generateIdentifier().setCode(configuration.gender().feminineCode()).setName("Féminin").setAudit(audit)));
	}

	/**
	 * Checks the audit user only when validateRequest reports the request present, since a missing
	 * request would make the getter call fail.
	 */
	void validateGetMasculineIdentifier(GenderService.GetMasculineIdentifierRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entrées validées. {0}",request);
	}

	public String getMasculineIdentifier(GenderService.GetMasculineIdentifierRequestDto request) {
		validateGetMasculineIdentifier(request);
		// This audit is built only to tag the log entry. Nothing is written to the identity tables
		// here.
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		// Looks up by the configured masculine code, the same code initialiseDatabase stored, so
		// seeding must have run first.
		String identifier = persistence.getIdentifierByCode(configuration.gender().masculineCode());
		String message = String.format("Identifiant masculin obtenu. %s",identifier);
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return identifier;
	}

	private static final Logger LOGGER = Logger.getLogger(GenderBusiness.class.getName());
}
