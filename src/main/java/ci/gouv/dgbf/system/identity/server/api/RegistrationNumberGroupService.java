/*
 * Declares the REST contract for registration number groups: one GET that answers the public
 * function group's identifier as plain text. The audit user and session travel as query
 * parameters.
 */
package ci.gouv.dgbf.system.identity.server.api;

import jakarta.ws.rs.BeanParam;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Data;

@Path("registration-number-groups")
public interface RegistrationNumberGroupService {

	@GET @Path("public-function-identifier") @Produces(MediaType.TEXT_PLAIN)
	Response getPublicFunctionIdentifier(@BeanParam GetPublicFunctionIdentifierRequestDto request);

	@Data
	class GetPublicFunctionIdentifierRequestDto {
		@QueryParam("auditWho") private String auditWho;
		@QueryParam("auditSession") private String auditSession;
	}
}
