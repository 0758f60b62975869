/*
 * Application-scoped service that plugs database initialisation into the abstract application
 * management service. It overrides the processing hook and passes the request straight to the
 * business layer, returning that layer's response unchanged.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.extension.server.service.impl.AbstractApplicationManagementServiceImpl;
import ci.gouv.dgbf.system.identity.server.impl.business.ApplicationManagementBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;

@ApplicationScoped
public class ApplicationManagementServiceImpl extends AbstractApplicationManagementServiceImpl implements Serializable {

	@Inject private ApplicationManagementBusiness business;
	
	@Override protected ApplicationManagementService.InitialiseDatabaseResponseDto processDatabaseInitialisation(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
		return business.initialiseDatabase(request);
	}
}
