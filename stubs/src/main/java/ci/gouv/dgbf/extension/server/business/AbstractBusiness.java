// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;

import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public abstract class AbstractBusiness {

	protected Boolean validateRequest(Object request,StringList messages) {
		return messages.addIfNull(request, "La requête est obligatoire");
	}

	protected Boolean validateAuditWho(String auditWho,StringList messages) {
		return messages.addIfTrue(auditWho == null || auditWho.isBlank(), "Le nom d'utilisateur est obligatoire");
	}

	/**
	 * Ends the request with 400 and the messages as a JSON array, when there are any.
	 */
	protected void throwInputValidationException(StringList messages) {
		if(!messages.isEmpty())
			throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).entity(messages).type(MediaType.APPLICATION_JSON).build());
	}
}
