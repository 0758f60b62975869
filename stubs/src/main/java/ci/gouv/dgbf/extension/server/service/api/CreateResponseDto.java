// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.service.api;

import lombok.Data;
import lombok.experimental.Accessors;

@Data @Accessors(chain = true)
public class CreateResponseDto {
	private String identifier;
}
