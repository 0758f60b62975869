/*
 * Persistence for Gender, built on the generic codable base. Lombok's @Getter exposes the injected
 * EntityManager, getIdentifiableClass tells the base which entity class to query, and initialize
 * sets the inherited name field to "genre" once the base class has initialised.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;

import lombok.Getter;

@ApplicationScoped
@Getter
public class GenderPersistence extends AbstractIdentifiableCodablePersistence<Gender> implements Serializable{

	@Inject private transient EntityManager entityManager;
	
	protected Class<Gender> getIdentifiableClass() {
		return Gender.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		name = "genre";
	}
	
}
