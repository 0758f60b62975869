/*
 * Reads identity data through named queries on an injected EntityManager. Each method binds its
 * parameters and turns the result rows into maps, lightweight Identity objects or raw arrays, then
 * logs the result size at FINER. Shared behaviour comes from the inherited identifiable
 * persistence class, which this class configures through getIdentifiableClass and initialize.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import lombok.Getter;

@Getter
@ApplicationScoped
public class IdentityPersistence extends AbstractIdentifiablePersistence<Identity> implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(IdentityPersistence.class.getName());

	@Inject
	private @Getter transient EntityManager entityManager;

	@Override
	protected Class<Identity> getIdentifiableClass() {
		return Identity.class;
	}

	@Override
	protected void initialize() {
		// The inherited setup runs first, then the display name is set to the French label for
		// identity.
		super.initialize();
		name = "identité";
		LOGGER.log(Level.CONFIG, "Instance initialisée.");
	}

	public Map<String, String> getIdentifiersByRegistrationNumbers(String registrationNumberGroupIdentifier,Set<String> registrationNumbers) {
		// Each row holds two strings: the first column becomes the key and the second the value.
		// Collectors.toMap throws IllegalStateException on a repeated key and NullPointerException
		// on a null value, so the query must yield unique, non-null pairs.
		Map<String, String> map = entityManager.createNamedQuery(Identity.QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER, Object[].class)
				.setParameter("registrationNumberGroupIdentifier", registrationNumberGroupIdentifier).setParameter("registrationNumbers", registrationNumbers).getResultList()
				.stream().collect(Collectors.toMap(x -> (String) x[0], x -> (String) x[1]));
		LOGGER.log(Level.FINER, "Identifiants par matricules obtenus. #{0}", map.size());
		return map;
	}

	public Map<String, String> getIdentifiersByEmailAddresses(Set<String> emailAddresses) {
		// Same row shape and toMap rules as the registration-number lookup: the first column is
		// the key and the second the value.
		Map<String, String> map = entityManager.createNamedQuery(Identity.QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER, Object[].class)
				.setParameter("emailAddresses", emailAddresses).getResultList()
				.stream().collect(Collectors.toMap(x -> (String) x[0], x -> (String) x[1]));
		LOGGER.log(Level.FINER, "Identifiants par adresses email obtenus. #{0}", map.size());
		return map;
	}

	public Collection<Identity> getByIdentifiers(Set<String> identifiers) {
		// Rows are projected columns, not entities. The lambda builds a new Identity in the fixed
		// order identifier, email, registration number, first name, last names, so the query's
		// select order must match. Other fields stay unset, and toList returns an unmodifiable
		// list.
		Collection<Identity> identities = entityManager.createNamedQuery(Identity.QUERY_READ_BY_IDENTIFIERS_IDENTIFIER, Object[].class)
				.setParameter("identifiers", identifiers).getResultList()
				.stream().map(row -> {
					Identity identity = new Identity();
					int index = 0;
					identity.setIdentifier((String) row[index++]);
					identity.setEmailAddress((String) row[index++]);
					identity.setRegistrationNumber((String) row[index++]);
					identity.setFirstName((String) row[index++]).setLastNames((String) row[index++]);
					return identity;
				}).toList();
		LOGGER.log(Level.FINER, "Identités par identifiants obtenues. #Identifiants = {0}, #Identités = {1}", new Object[] {identifiers.size(),identities.size()});
		return identities;
	}
	
	public Collection<Identity> getByEmailAddresses(Set<String> emailAddresses) {
		// Unlike getByIdentifiers, this query returns Identity entities directly, so callers get
		// full entity objects rather than five-field copies.
		Collection<Identity> identities = entityManager.createNamedQuery(Identity.QUERY_READ_BY_EMAIL_ADDRESSES_IDENTIFIER, Identity.class)
				.setParameter("emailAddresses", emailAddresses).getResultList();
		LOGGER.log(Level.FINER, "Identités par adresses email obtenues. #Adresses email = {0}, #Identités = {1}", new Object[] {emailAddresses.size(),identities.size()});
		return identities;
	}
	
	public Map<String, String> getAllRegistrationNumbers(String registrationNumberGroupIdentifier) {
		Map<String, String> map = entityManager.createNamedQuery(Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER, Object[].class)
				.setParameter("registrationNumberGroupIdentifier", registrationNumberGroupIdentifier).getResultList()
				.stream().collect(Collectors.toMap(x -> (String) x[1], x -> (String) x[0]));
		LOGGER.log(Level.FINER, "Tous les matricules obtenus. #{0}", map.size());
		return map;
	}
	
	public List<Object[]> getAllIdentifications() {
		// Rows come back as raw Object arrays with no mapping, so callers must know the named
		// query's column order.
		List<Object[]> identifications = entityManager.createNamedQuery(Identity.QUERY_READ_ALL_IDENTIFICATIONS_IDENTIFIER, Object[].class).getResultList();
		LOGGER.log(Level.FINER, "Toutes les identifiactions obtenus. #{0}", identifications.size());
		return identifications;
	}
}
