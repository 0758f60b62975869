/*
 * Checks identity input for the business layer: each method tests one condition and, when it
 * holds, appends a French error message to the caller's StringList and returns true. Callers run
 * several checks against the same list, so every failure is reported together, and they can use
 * the returned Boolean to skip checks that depend on an earlier one. Each result is logged at
 * FINEST. getPersistence hands the injected Identity persistence to the generic base validator.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.EmailHelper;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;
import ci.gouv.dgbf.system.identity.server.impl.persistence.IdentityPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class IdentityValidator extends AbstractIdentifiableValidator<Identity> implements Serializable {

	@Inject private IdentityPersistence persistence;

	@Inject private StringHelper stringHelper;
	@Inject private EmailHelper emailHelper;
	@Inject private CollectionHelper collectionHelper;

	/**
	 * Returns true, and adds the message, only when the identity itself is null; its fields are
	 * checked by other methods.
	 */
	Boolean validateNullity(IdentityDto identity,StringList messages) {
		Boolean isNull = messages.addIfNull(identity, "L'identité est obligatoire");
		LOGGER.log(Level.FINEST, "Nullité identité validée. est nulle = {0}",isNull);
		return isNull;
	}

	/**
	 * Uses the same message whether the batch collection is empty or missing its elements
	 * entirely.
	 */
	Boolean validateEmptiness(Collection<IdentityService.CreateByBatchRequestElementDto> collection,StringList messages) {
		Boolean isEmpty = messages.addIfCollectionEmpty(collection, "La liste d'identité est obligatoire");
		// The doubled apostrophe is needed because java.util.logging formats parameterised
		// messages with MessageFormat, where a single quote starts a quoted section and would
		// swallow the {0} placeholder.
		LOGGER.log(Level.FINEST, "Vide de la liste d''identité validé. est vide = {0}",isEmpty);
		return isEmpty;
	}

	/**
	 * Takes a List rather than any Collection because it walks entries by index.
	 */
	Boolean validateReferenceBlank(List<IdentityService.CreateByBatchRequestElementDto> list,StringList messages) {
		// Records the positions of blank references, but only whether any exist is used. For
		// references "A", blank and null, indexes becomes [1, 2], yet exactly one message is
		// added.
		List<Integer> indexes = new ArrayList<>();
		for(Integer index = 0;index < list.size();index++) {
			if(Boolean.TRUE.equals(stringHelper.isBlank(list.get(index).getReference())))
				indexes.add(index);
		}
		Boolean isExistBlankReference = messages.addIfTrue(!indexes.isEmpty(),"Toute identité doit avoir une référence");
		LOGGER.log(Level.FINEST, "Référence identité blanc existe validée. #{0}",isExistBlankReference);
		return isExistBlankReference;
	}

	/**
	 * Unlike the reference check, this adds one message per element with null data and names its
	 * reference. For three elements where two have null data, two messages are added, count ends
	 * at 2 and the method returns true.
	 */
	Boolean validateDataNullity(Collection<IdentityService.CreateByBatchRequestElementDto> collection,StringList messages) {
		Integer count = 0;
		for(IdentityService.CreateByBatchRequestElementDto element : collection) {
			if(Boolean.TRUE.equals(messages.addIfNull(element.getData(), String.format("L'identité référencée par %s est obligatoire",element.getReference()))))
				count++;
		}
		LOGGER.log(Level.FINEST, "Nullité identité de la liste validée. nombre d''identité nulle = #{0}",count);
		return count>0;
	}

	/**
	 * Fails only when both values are blank; either an email address or a registration number on
	 * its own is enough.
	 */
	Boolean validateIdentification(String emailAddress,String registrationNumber,StringList messages) {
		Boolean isAllBlank = messages.addIfTrue(stringHelper.isAllBlank(emailAddress,registrationNumber), "L'adresse email ou le matricule est obligatoire");
		LOGGER.log(Level.FINEST, "Identification validée. adresse email = {0}, matricule = {1}, tous est blanc = {2}"
				,new Object[] {emailAddress,registrationNumber,isAllBlank});
		return isAllBlank;
	}

	Boolean validateEmailAddressFormat(String emailAddress,StringList messages) {
		Boolean isNotFormatted = messages.addIfEmailAddressNotWellFormatted(emailAddress, "Le format de l'addresse email n'est pas valide");
		LOGGER.log(Level.FINEST, "Format adresse email validé. adresse email = {0}, pas bien formatté = {1}",new Object[] {emailAddress,isNotFormatted});
		return isNotFormatted;
	}

	/**
	 * Returns true when no registration number is supplied; the logged size is taken through
	 * collectionHelper.
	 */
	Boolean validateRegistrationNumbers(Set<String> set,StringList messages) {
		Boolean isCollectionEmpty = messages.addIfCollectionEmpty(set, "Un matricule est au moins obligatoire");
		LOGGER.log(Level.FINEST, "Ensemble des matricules validé. #{0}, est vide = {1}",new Object[] {collectionHelper.getSize(set),isCollectionEmpty});
		return isCollectionEmpty;
	}

	/**
	 * Same rule as the registration number check, applied to email addresses with its own message.
	 */
	Boolean validateEmailAddresses(Set<String> set,StringList messages) {
		Boolean isCollectionEmpty = messages.addIfCollectionEmpty(set, "Une adresse email est au moins obligatoire");
		LOGGER.log(Level.FINEST, "Ensemble des adresses email validé. #{0}, est vide = {1}",new Object[] {collectionHelper.getSize(set),isCollectionEmpty});
		return isCollectionEmpty;
	}

	@Override
	public IdentityPersistence getPersistence() {
		return persistence;
	}

	/**
	 * Declared at the end, but as a static field it is initialised when the class loads, before
	 * any method can log.
	 */
	private static final Logger LOGGER = Logger.getLogger(IdentityValidator.class.getName());
}
