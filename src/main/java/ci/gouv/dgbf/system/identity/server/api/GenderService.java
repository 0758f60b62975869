/*
 * Declares the REST contract for the gender resource: one GET that answers with a single
 * identifier as plain text.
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

@Path("genders")
public interface GenderService {

	/**
	 * The masculine gender's identifier comes back as a bare text body, not JSON. Each request
	 * carries the audit user and session as query parameters.
	 */
	@GET @Path("masculine-identifier") @Produces(MediaType.TEXT_PLAIN)
	Response getMasculineIdentifier(@BeanParam GetMasculineIdentifierRequestDto request);

	@Data
	class GetMasculineIdentifierRequestDto {
		@QueryParam("auditWho") private String auditWho;
		@QueryParam("auditSession") private String auditSession;
	}
}
