/*
 * REST implementation of the identity service that turns each request into one business call, logs
 * a summary at FINE and wraps the result in a JAX-RS Response. Creation answers 201 with the
 * create response as body. Batch creation and every lookup answer 200 with the DTO or collection
 * as body.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.impl.business.IdentityBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class IdentityServiceImpl extends AbstractServiceImpl implements IdentityService,Serializable {
	private static final Logger LOGGER = Logger.getLogger(IdentityServiceImpl.class.getName());
	
	@Inject IdentityBusiness business;
	
	@Override public Response create(CreateRequestDto request) {
		CreateResponseDto response = business.create(request);
		LOGGER.log(Level.FINE, "Identité créée. {0}",response.getIdentifier());
		// 201 Created is returned with the response DTO as body; no Location header is set.
		return Response.status(Response.Status.CREATED).entity(response).build();
	}
	
	@Override public Response createByBatch(CreateByBatchRequestDto request) {
		CreateByBatchResponseDto response = business.createByBatch(request);
		// The status is 200 even when some items fail, so callers must read the success and
		// failure counts in the body to learn the outcome.
		LOGGER.log(Level.FINE, "Identités créées par lot. #{0}, succès = #{1}, échec = #{2}",new Object[] {response.getTotalCount(),response.getSuccessesCount(),response.getFailuresCount()});
		return Response.status(Response.Status.OK).entity(response).build();
	}
	
	/**
	 * Each lookup below returns a collection of IdentityDto. The logged count is the size of that
	 * collection, not of the request.
	 */
	@Override public Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request) {
		Collection<IdentityDto> identities = business.getIdentifiersByRegistrationNumbers(request);
		LOGGER.log(Level.FINE, "Identifiants par matricules obtenus. #{0}",identities.size());
		return Response.ok(identities).build();
	}	
	
	@Override public Response getIdentifiersByEmailAddresses(GetIdentifiersByEmailAddressesRequestDto request) {
		Collection<IdentityDto> identities = business.getIdentifiersByEmailAddresses(request);
		LOGGER.log(Level.FINE, "Identifiants par adresses email obtenus. #{0}",identities.size());
		return Response.ok(identities).build();
	}  
	
	@Override public Response getByIdentifiers(GetByIdentifiersRequestDto request) {
		Collection<IdentityDto> identities = business.getByIdentifiers(request);
		LOGGER.log(Level.FINE, "Identités par identifiants obtenues. #{0}",identities.size());
		return Response.ok(identities).build();
	}
	
	@Override public Response getByEmailAddresses(GetByEmailAddressesRequestDto request) {
		Collection<IdentityDto> identities = business.getByEmailAddresses(request);
		LOGGER.log(Level.FINE, "Identités par adresses email obtenues. #{0}",identities.size());
		return Response.ok(identities).build();
	}
	
	@Override public Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
		// An empty collection still yields 200 with an empty list, not 404.
		Collection<IdentityDto> identities = business.getAllRegistrationNumbers(request);
		LOGGER.log(Level.FINE, "Tous les matricules obtenus. #{0}",identities.size());
		return Response.ok(identities).build();
	}  
}
