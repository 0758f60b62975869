/*
 * Carries one identity across the REST boundary. Its chained setters let callers build partial
 * DTOs. Null fields are left out of JSON, so a DTO holding only an identifier and one key
 * serializes to just those two.
 */
package ci.gouv.dgbf.system.identity.server.api;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

@Data @Accessors(chain = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IdentityDto {
	private String identifier;
	private String emailAddress;
	private String registrationNumber;
	private String registrationNumberGroupIdentifier;
	private String firstName;
	private String lastNames;
	private String genderIdentifier;
	private LocalDate birthDate;
}
