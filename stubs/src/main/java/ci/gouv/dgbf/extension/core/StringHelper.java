// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Arrays;

@ApplicationScoped
public class StringHelper {

	public Boolean isBlank(String string) {
		return string == null || string.isBlank();
	}

	public Boolean isAllBlank(String...strings) {
		return Arrays.stream(strings).allMatch(this::isBlank);
	}
}
