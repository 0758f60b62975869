// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.QueryParam;

import java.util.Set;

import lombok.Data;

@Data
public class GetByIdentifiersRequestDto {
	@QueryParam("identifiers") private Set<String> identifiers;
	@QueryParam("auditWho") private String auditWho;
	@QueryParam("auditSession") private String auditSession;
}
