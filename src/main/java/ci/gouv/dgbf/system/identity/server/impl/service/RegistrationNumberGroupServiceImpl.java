/*
 * REST implementation of the registration number group service. It fetches the public function
 * identifier from the business layer, logs it at FINER and returns it as a plain string body with
 * status 200.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;
import ci.gouv.dgbf.system.identity.server.impl.business.RegistrationNumberGroupBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class RegistrationNumberGroupServiceImpl extends AbstractServiceImpl implements RegistrationNumberGroupService,Serializable {
	private static final Logger LOGGER = Logger.getLogger(RegistrationNumberGroupServiceImpl.class.getName());
	
	@Inject private RegistrationNumberGroupBusiness business;
	
	@Override public Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto request) {
		// Nothing is cached here; every call reaches the business layer.
		String identifier = business.getPublicFunctionIdentifier(request);
		LOGGER.log(Level.FINER, "Identifiant fonction publique obtenu. {0}",identifier);
		return Response.ok(identifier).build();
	}
}
