// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;

public abstract class AbstractIdentifiableCodablePersistence<T extends AbstractIdentifiableCodableNamableAuditable> extends AbstractIdentifiablePersistence<T> {

	public String getIdentifierByCode(String code) {
		return getEntityManager().createQuery(String.format("SELECT t.identifier FROM %s t WHERE t.code = :code"
				,getEntityManager().getMetamodel().entity(getIdentifiableClass()).getName()), String.class)
				.setParameter("code", code).getResultStream().findFirst().orElse(null);
	}
}
