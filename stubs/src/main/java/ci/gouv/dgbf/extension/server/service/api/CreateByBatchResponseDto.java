// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.service.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Under each reference, the identifier created or the messages of its failure.
 */
@Data @Accessors(chain = true)
public class CreateByBatchResponseDto {
	private Integer totalCount;
	private Integer successesCount;
	private Integer failuresCount;
	private Map<String,String> identifiers = new LinkedHashMap<>();
	private Map<String,List<String>> messages = new LinkedHashMap<>();
}
