// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Collection;

@ApplicationScoped
public class CollectionHelper {

	public Integer getSize(Collection<?> collection) {
		return collection == null ? 0 : collection.size();
	}
}
