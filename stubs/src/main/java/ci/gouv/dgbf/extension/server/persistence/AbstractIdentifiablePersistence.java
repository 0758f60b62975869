// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.persistence;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.EntityManager;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

public abstract class AbstractIdentifiablePersistence<T> {

	@Getter protected String name;

	protected abstract Class<T> getIdentifiableClass();

	public abstract EntityManager getEntityManager();

	@PostConstruct
	void postConstruct() {
		initialize();
	}

	protected void initialize() {
		name = getIdentifiableClass().getSimpleName();
	}

	public void create(List<T> identifiables) {
		identifiables.forEach(getEntityManager()::persist);
		Logger.getLogger(getClass().getName()).log(Level.FINER, "{0} créé(s). #{1}", new Object[] {name,identifiables.size()});
	}

	public T getByIdentifier(String identifier) {
		return identifier == null ? null : getEntityManager().find(getIdentifiableClass(), identifier);
	}
}
