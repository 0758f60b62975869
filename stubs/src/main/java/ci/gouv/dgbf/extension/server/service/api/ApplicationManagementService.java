// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Data;
import lombok.experimental.Accessors;

@Path("application-management")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ApplicationManagementService {

	@POST @Path("initialise-database")
	Response initialiseDatabase(InitialiseDatabaseRequestDto request);

	@Data
	class InitialiseDatabaseRequestDto {
		private String auditWho;
		private String auditSession;
	}

	@Data @Accessors(chain = true)
	class InitialiseDatabaseResponseDto {
		private String message;
	}
}
