/*
 * JPA entity for a person's identity, stored in TA_IDENTITE, holding an email address, a
 * registration number within a registration number group, names, gender and birth date. The email
 * address must be unique across the table, while a registration number must be unique only within
 * its group. The named queries read identifiers by email addresses or by registration numbers
 * within a group, read summary columns or whole entities, and list every identification.
 * Projection queries return rows of Object values in the order of their SELECT columns.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The unique constraint covers the group column and the number column together, so "123456A" may
 * appear once in each group but never twice in the same group.
 */
@Entity(name = Identity.ENTITY_NAME)
@Table(name = Identity.TABLE_NAME 
	, uniqueConstraints = @UniqueConstraint(columnNames = { 
			Identity.COLUMN_REGISTRATION_NUMBER_GROUP,Identity.COLUMN_REGISTRATION_NUMBER
	}))
@NamedQueries({  
	@NamedQuery(name = Identity.QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER, query = Identity.QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_VALUE)
	, @NamedQuery(name = Identity.QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER, query = Identity.QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_VALUE)
	, @NamedQuery(name = Identity.QUERY_READ_BY_IDENTIFIERS_IDENTIFIER, query = Identity.QUERY_READ_BY_IDENTIFIERS_VALUE)
	, @NamedQuery(name = Identity.QUERY_READ_BY_EMAIL_ADDRESSES_IDENTIFIER, query = Identity.QUERY_READ_BY_EMAIL_ADDRESSES_VALUE)
	, @NamedQuery(name = Identity.QUERY_READ_ALL_IDENTIFICATIONS_IDENTIFIER, query = Identity.QUERY_READ_ALL_IDENTIFICATIONS_VALUE)
	, @NamedQuery(name = Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER, query = Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_VALUE)
})
@Getter @Setter @Accessors(chain = true)
public class Identity extends AbstractIdentifiableAuditable implements Serializable{

	// Uniqueness is enforced here on its own column, unlike the registration number, which is
	// unique only together with its group.
	@Column(name = COLUMN_EMAIL_ADDRESS,unique = true) public String emailAddress;
	@Column(name = COLUMN_REGISTRATION_NUMBER) public String registrationNumber;
	
	// Registration numbers are interpreted relative to this group; the queries filter on its
	// identifier.
	@ManyToOne @JoinColumn(name = COLUMN_REGISTRATION_NUMBER_GROUP) public RegistrationNumberGroup registrationNumberGroup;
	
	@Column(name = COLUMN_FIRST_NAME) public String firstName;	
	@Column(name = COLUMN_LAST_NAMES) public String lastNames;
	@ManyToOne @JoinColumn(name = COLUMN_GENDER) public Gender gender;
	@Column(name = COLUMN_BIRTH_DATE) public LocalDate birthDate;
	
	public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
	public static final String FIELD_REGISTRATION_NUMBER = "registrationNumber";
	public static final String FIELD_REGISTRATION_NUMBER_GROUP = "registrationNumberGroup";
	public static final String FIELD_FIRST_NAME = "firstName";
	public static final String FIELD_LAST_NAMES = "lastNames";	
	public static final String FIELD_GENDER = "gender";
	public static final String FIELD_BIRTH_DATE = "birthDate";		
	
	public static final String ENTITY_NAME = "Identity";
	public static final String TABLE_NAME = "TA_IDENTITE";
	
	public static final String COLUMN_EMAIL_ADDRESS = "ADRESSE_EMAIL";
	public static final String COLUMN_REGISTRATION_NUMBER = "MATRICULE";
	public static final String COLUMN_REGISTRATION_NUMBER_GROUP = "GROUPE_MATRICULE";
	public static final String COLUMN_FIRST_NAME = "NOM";
	public static final String COLUMN_LAST_NAMES = "PRENOMS";
	public static final String COLUMN_GENDER = "GENRE";
	public static final String COLUMN_BIRTH_DATE = "DATE_NAISSANCE";
	 	
	public static final String QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER = ENTITY_NAME+".readIdentifiersByEmailAddresses";
	// Each row is [identifier, emailAddress], which lets callers map every requested address that
	// exists back to its identity.
	public static final String QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_VALUE = "SELECT t.identifier,t.emailAddress FROM "+ENTITY_NAME+" t "
			+ "WHERE t.emailAddress IN :emailAddresses";
	
	public static final String QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER = ENTITY_NAME+".readIdentifiersByRegistrationNumbers";
	// Both parameters are required: the same number may exist in other groups, so the group
	// identifier narrows the match to one group.
	public static final String QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_VALUE = "SELECT t.identifier,t.registrationNumber FROM "+ENTITY_NAME+" t "
			+ "WHERE t.registrationNumberGroup.identifier = :registrationNumberGroupIdentifier AND t.registrationNumber IN :registrationNumbers";
	
	public static final String QUERY_READ_BY_IDENTIFIERS_IDENTIFIER = ENTITY_NAME+".readByIdentifiers";
	// Returns only identifier, email, registration number and the two name columns, leaving out
	// group, gender and birth date.
	public static final String QUERY_READ_BY_IDENTIFIERS_VALUE = "SELECT t.identifier,t.emailAddress,t.registrationNumber,t.firstName,t.lastNames FROM "+ENTITY_NAME+" t "
			+ "WHERE t.identifier IN :identifiers";
		
	public static final String QUERY_READ_BY_EMAIL_ADDRESSES_IDENTIFIER = ENTITY_NAME+".readByEmailAddresses";
	// Unlike the identifier query, this one returns whole Identity entities.
	public static final String QUERY_READ_BY_EMAIL_ADDRESSES_VALUE = "SELECT t FROM "+ENTITY_NAME+" t "
			+ "WHERE t.emailAddress IN :emailAddresses";
	
	public static final String QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER = ENTITY_NAME+".readAllRegistrationNumbers";
	// Skips identities without a number and sorts numbers as strings, so "100000A" comes before
	// "99999A".
	public static final String QUERY_READ_ALL_REGISTRATION_NUMBERS_VALUE = "SELECT t.identifier,t.registrationNumber FROM "+ENTITY_NAME+" t "
			+ "WHERE t.registrationNumberGroup.identifier = :registrationNumberGroupIdentifier AND t.registrationNumber IS NOT NULL ORDER BY t.registrationNumber ASC";	
	
	public static final String QUERY_READ_ALL_IDENTIFICATIONS_IDENTIFIER = ENTITY_NAME+".readAllIdentifications";
	// The LEFT JOIN keeps identities that have no group, with a null last column. Rows are
	// [identifier, emailAddress, registrationNumber, group identifier] and are sorted by
	// identifier.
	public static final String QUERY_READ_ALL_IDENTIFICATIONS_VALUE = "SELECT t.identifier,t.emailAddress,t.registrationNumber,u.identifier "
			+ "FROM "+ENTITY_NAME+" t LEFT JOIN RegistrationNumberGroup u ON u = t.registrationNumberGroup ORDER BY t.identifier ASC";	
	
	// Lombok generates no setter where a method with the same name already exists, so these
	// hand-written setters, each returning this for chaining, are the ones that take effect.
	public Identity setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }
	
	public Identity setRegistrationNumber(final String registrationNumber) {
        this.registrationNumber = registrationNumber;
        return this;
    }
	
	public Identity setRegistrationNumberGroup(final RegistrationNumberGroup registrationNumberGroup) {
        this.registrationNumberGroup = registrationNumberGroup;
        return this;
    }
	
	public Identity setFirstName(final String firstName) {
        this.firstName = firstName;
        return this;
    }
	
	public Identity setLastNames(final String lastNames) {
        this.lastNames = lastNames;
        return this;
    }
	
	public Identity setGender(final Gender gender) {
        this.gender = gender;
        return this;
    }
	
	public Identity setBirthDate(final LocalDate birthDate) {
        this.birthDate = birthDate;
        return this;
    }
	
	
}
