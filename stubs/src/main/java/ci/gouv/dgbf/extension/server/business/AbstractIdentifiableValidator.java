// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

public abstract class AbstractIdentifiableValidator<T> {

	public abstract AbstractIdentifiablePersistence<T> getPersistence();

	public Boolean validateExistence(String identifier,StringList messages) {
		return messages.addIfNull(getPersistence().getByIdentifier(identifier), String.format("Le %s identifié par %s n'existe pas",getPersistence().getName(),identifier));
	}
}
