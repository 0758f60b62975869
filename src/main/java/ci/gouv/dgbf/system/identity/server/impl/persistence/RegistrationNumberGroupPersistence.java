/*
 * Persistence component for registration number groups. It supplies the entity class and the
 * injected EntityManager to the inherited codable persistence base and sets its display name.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;

import lombok.Getter;

@Getter
@ApplicationScoped
public class RegistrationNumberGroupPersistence extends AbstractIdentifiableCodablePersistence<RegistrationNumberGroup> implements Serializable {

	@Inject
	private @Getter transient EntityManager entityManager;

	@Override
	protected Class<RegistrationNumberGroup> getIdentifiableClass() {
		return RegistrationNumberGroup.class;
	}

	@Override
	protected void initialize() {
		// The label is assigned after the inherited setup, so it is the value in place once
		// initialization ends.
		super.initialize();
		name = "groupe de matricule";
	}
}
