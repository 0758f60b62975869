/*
 * Seeds the database in one call. It validates the request, builds one Audit and passes it first
 * to the registration number group seeding and then to the gender seeding. It then logs the
 * outcome locally and through LogClient and returns the message. Both seedings share the
 * transaction of initialiseDatabase.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ApplicationManagementBusiness extends AbstractBusiness implements Serializable {

	@Inject private RegistrationNumberGroupBusiness registrationNumberGroupBusiness;
	@Inject private GenderBusiness genderBusiness;
	@Inject private LogClient logClient;

	/**
	 * validateRequest returning TRUE means the request is absent. In that case the audit user is
	 * not checked, because that would call a getter on null. All messages are then handed over
	 * together.
	 */
	void validateInitialiseDatabase(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entrées validées. {0}",request);
	}

	@Transactional
	public ApplicationManagementService.InitialiseDatabaseResponseDto initialiseDatabase(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
		validateInitialiseDatabase(request);
		// One audit is shared by every seeded row and by the log entry.
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		registrationNumberGroupBusiness.initialiseDatabase(audit);
		genderBusiness.initialiseDatabase(audit);
		String message = "Base de données initialisée";
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return new ApplicationManagementService.InitialiseDatabaseResponseDto().setMessage(message);
	}

	private static final Logger LOGGER = Logger.getLogger(ApplicationManagementBusiness.class.getName());
}
