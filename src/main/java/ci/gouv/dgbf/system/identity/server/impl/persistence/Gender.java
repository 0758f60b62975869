/*
 * JPA entity for genders, stored in TA_GENRE, with its identifier, code, name and audit inherited
 * from the base entity. Each override narrows the return type of an inherited fluent method to
 * Gender, so chains such as new Gender().generateIdentifier().setCode(c).setName(n) keep the
 * concrete type.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity(name = Gender.ENTITY_NAME)
@Table(name = Gender.TABLE_NAME)
public class Gender extends AbstractIdentifiableCodableNamableAuditable implements Serializable{

	@Override
	public Gender generateIdentifier() {
		return (Gender) super.generateIdentifier();
	}
	
	@Override
	public Gender setCode(String code) {
		return (Gender) super.setCode(code);
	}
	
	@Override
	public Gender setName(String name) {
		return (Gender) super.setName(name);
	}
	
	@Override
	public Gender setAudit(Audit audit) {
		return (Gender) super.setAudit(audit);
	}
	
	/**
	 * Used both as the JPA entity name, which queries refer to, and as the source of the
	 * annotation values above.
	 */
	public static final String ENTITY_NAME = "Gender";
	public static final String TABLE_NAME = "TA_GENRE";
}
