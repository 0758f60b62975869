// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.service.impl;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

import jakarta.ws.rs.core.Response;

public abstract class AbstractApplicationManagementServiceImpl extends AbstractServiceImpl implements ApplicationManagementService {

	@Override public Response initialiseDatabase(InitialiseDatabaseRequestDto request) {
		return Response.ok(processDatabaseInitialisation(request)).build();
	}

	protected abstract InitialiseDatabaseResponseDto processDatabaseInitialisation(InitialiseDatabaseRequestDto request);
}
