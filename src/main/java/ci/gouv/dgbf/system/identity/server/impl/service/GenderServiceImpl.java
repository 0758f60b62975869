/*
 * REST implementation of the gender service. It asks the business layer for the masculine
 * identifier, logs it at FINER and returns it as the body of a 200 response.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.impl.business.GenderBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class GenderServiceImpl extends AbstractServiceImpl implements GenderService,Serializable {
	private static final Logger LOGGER = Logger.getLogger(GenderServiceImpl.class.getName());
	
	@Inject private GenderBusiness business;
	
	@Override public Response getMasculineIdentifier(GetMasculineIdentifierRequestDto request) {
		// The identifier is sent as a bare string entity, with no wrapping DTO.
		String identifier = business.getMasculineIdentifier(request);
		LOGGER.log(Level.FINER, "Identifiant masculin obtenu. {0}",identifier);
		return Response.ok(identifier).build();
	}
}
