/*
 * JPA entity for a registration number group: a coded, named, audited record that also stores a
 * registration number pattern in a required column. Its setters are typed to this class so calls
 * can be chained.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@Entity(name = RegistrationNumberGroup.ENTITY_NAME)
@Table(name = RegistrationNumberGroup.TABLE_NAME)
public class RegistrationNumberGroup extends AbstractIdentifiableCodableNamableAuditable implements Serializable {
	
	/**
	 * Required both by Bean Validation and by the non-null column definition, so a missing pattern
	 * is refused at validation and at the database.
	 */
	@NotNull
	@Column(name = COLUMN_REGISTRATION_NUMBER_PATTERN,nullable = false)
	public String registrationNumberPattern;
	
	/**
	 * Holds the Java field name, for places that refer to the field by string.
	 */
	public static final String FIELD_REGISTRATION_NUMBER_PATTERN = "registrationNumberPattern";
	public static final String ENTITY_NAME = "RegistrationNumberGroup";
	public static final String TABLE_NAME = "TA_GROUPE_MATRICULE";
	public static final String COLUMN_REGISTRATION_NUMBER_PATTERN = "MOTIF_MATRICULE";
	
	/**
	 * These overrides narrow the inherited return type so chained calls keep this class. Each cast
	 * holds only if the inherited method returns this same instance.
	 */
	@Override public RegistrationNumberGroup generateIdentifier() {
		return (RegistrationNumberGroup) super.generateIdentifier();
	}
	
	@Override public RegistrationNumberGroup setCode(String code) {
		return (RegistrationNumberGroup) super.setCode(code);
	}

	@Override public RegistrationNumberGroup setName(String name) {
		return (RegistrationNumberGroup) super.setName(name);
	}

	@Override public RegistrationNumberGroup setAudit(Audit audit) {
		return (RegistrationNumberGroup) super.setAudit(audit);
	}
	
}
