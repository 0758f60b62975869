/*
 * Declares the REST contract for identities: single and batch creation from JSON bodies, plus GET
 * lookups by registration number, email address or identifier. GET requests bind their query
 * parameters into @BeanParam DTOs. Collection-valued parameters fill Sets from repeated
 * occurrences, such as registrationNumbers=100001A&registrationNumbers=100002A. Every request
 * carries auditWho and auditSession for logging.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.GetByIdentifiersRequestDto;

import jakarta.ws.rs.BeanParam;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Path("identities")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface IdentityService {

	@POST
	Response create(CreateRequestDto request);

	/**
	 * The tests show a batch with refused elements still answering 200. Each element's outcome is
	 * reported in the body.
	 */
	@POST @Path("by-batch")
	Response createByBatch(CreateByBatchRequestDto request);

	@GET @Path("identifiers-by-registration-numbers")
	Response getIdentifiersByRegistrationNumbers(@BeanParam GetIdentifiersByRegistrationNumbersRequestDto request);

	@GET @Path("identifiers-by-email-addresses")
	Response getIdentifiersByEmailAddresses(@BeanParam GetIdentifiersByEmailAddressesRequestDto request);

	/**
	 * Reuses a shared request DTO whose identifiers come from query parameters.
	 */
	@GET @Path("by-identifiers")
	Response getByIdentifiers(@BeanParam GetByIdentifiersRequestDto request);

	@GET @Path("by-email-addresses")
	Response getByEmailAddresses(@BeanParam GetByEmailAddressesRequestDto request);

	/**
	 * Lists every registration number of one group, each with its identity's identifier.
	 */
	@GET @Path("registration-numbers")
	Response getAllRegistrationNumbers(@BeanParam GetAllRegistrationNumbersRequestDto request);

	@Data
	class CreateRequestDto {
		private String auditWho;
		private String auditSession;
		private IdentityDto data;
	}

	@Data
	class CreateByBatchRequestDto {
		private String auditWho;
		private String auditSession;
		/**
		 * Each element is judged on its own. The whole batch is refused only for request-level
		 * faults, such as an empty list.
		 */
		private List<CreateByBatchRequestElementDto> elements;
	}

	@Data
	class CreateByBatchRequestElementDto {
		/**
		 * Keys this element's outcome in the batch response, either its new identifier or its
		 * messages. The tests show a blank reference refuses the whole batch.
		 */
		private String reference;
		private IdentityDto data;
	}

	@Data
	class GetIdentifiersByRegistrationNumbersRequestDto {
		@QueryParam("registrationNumberGroupIdentifier") private String registrationNumberGroupIdentifier;
		/**
		 * Repeated query parameters collect into this set, so a number given twice is looked up
		 * once.
		 */
		@QueryParam("registrationNumbers") private Set<String> registrationNumbers;
		@QueryParam("auditWho") private String auditWho;
		@QueryParam("auditSession") private String auditSession;
	}

	@Data
	class GetIdentifiersByEmailAddressesRequestDto {
		/**
		 * The tests show that with no addresses given the request is refused with 400.
		 */
		@QueryParam("emailAddresses") private Set<String> emailAddresses;
		@QueryParam("auditWho") private String auditWho;
		@QueryParam("auditSession") private String auditSession;
	}

	@Data
	class GetByEmailAddressesRequestDto {
		@QueryParam("emailAddresses") private Set<String> emailAddresses;
		@QueryParam("auditWho") private String auditWho;
		@QueryParam("auditSession") private String auditSession;
	}

	@Data
	class GetAllRegistrationNumbersRequestDto {
		@QueryParam("registrationNumberGroupIdentifier") private String registrationNumberGroupIdentifier;
		@QueryParam("auditWho") private String auditWho;
		@QueryParam("auditSession") private String auditSession;
	}
}
