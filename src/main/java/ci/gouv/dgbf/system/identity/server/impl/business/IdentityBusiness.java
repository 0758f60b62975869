/*
 * Creates and looks up identities. Each identity is known by an email address, a registration
 * number within a group, or both. Every public method first gathers validation messages into a
 * StringList and hands them to throwInputValidationException before reading or writing data. It
 * then works through IdentityPersistence and ends by logging locally and through LogClient.
 * Uniqueness is checked in memory: create and createByBatch load all stored identifications into
 * an Identifications record and test each new email address and group-qualified registration
 * number against it. Read methods turn persistence results into IdentityDto, filling only the
 * fields each query yields.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.impl.persistence.GenderPersistence;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;
import ci.gouv.dgbf.system.identity.server.impl.persistence.IdentityPersistence;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroupPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class IdentityBusiness extends AbstractBusiness implements Serializable {

	@Inject private IdentityPersistence persistence;
	@Inject private RegistrationNumberGroupPersistence registrationNumberGroupPersistence;
	@Inject private GenderPersistence genderPersistence;
	@Inject private IdentityValidator validator;
	@Inject private RegistrationNumberGroupValidator registrationNumberGroupValidator;
	@Inject private StringHelper stringHelper;
	@Inject private LogClient logClient;

	/**
	 * What is taken: email addresses, and registration numbers keyed by their group.
	 */
	private record Identifications(Set<String> emailAddresses,Set<String> registrationNumbers) {

		/**
		 * Builds both sets from persistence rows, reading column 1 as the email address, column 2
		 * as the registration number and column 3 as the group identifier. Column 0 is not read.
		 */
		Identifications(List<Object[]> rows) {
			this(new HashSet<>(),new HashSet<>());
			rows.forEach(row -> take((String) row[1], (String) row[2], (String) row[3]));
		}

		/**
		 * Null values are skipped, so the sets never hold null and a later contains check on null
		 * is false. It is called at load and after each accepted batch element, so a batch also
		 * sees its own earlier entries.
		 */
		void take(String emailAddress,String registrationNumber,String registrationNumberGroupIdentifier) {
			if(emailAddress != null)
				emailAddresses.add(emailAddress);
			if(registrationNumber != null)
				registrationNumbers.add(registrationNumberKey(registrationNumberGroupIdentifier, registrationNumber));
		}

		/**
		 * Qualifying the number by its group lets the same number exist in different groups. For
		 * example, group G1 and number 100001A give G1/100001A. A null group concatenates as the
		 * text null.
		 */
		static String registrationNumberKey(String registrationNumberGroupIdentifier,String registrationNumber) {
			return registrationNumberGroupIdentifier+"/"+registrationNumber;
		}
	}

	/**
	 * When the data is null, only the nullity message is added and the method returns, since every
	 * later check dereferences data. The checks run in this order, which fixes the order of the
	 * returned messages: a taken email comes before a taken registration number.
	 */
	void validateData(IdentityDto data,Identifications identifications,StringList messages) {
		if(Boolean.TRUE.equals(validator.validateNullity(data, messages)))
			return;
		validator.validateIdentification(data.getEmailAddress(), data.getRegistrationNumber(), messages);
		validator.validateEmailAddressFormat(data.getEmailAddress(), messages);
		// Group existence is checked only when a group identifier is given. A blank one skips the
		// lookup.
		if(!Boolean.TRUE.equals(stringHelper.isBlank(data.getRegistrationNumberGroupIdentifier())))
			registrationNumberGroupValidator.validateExistence(data.getRegistrationNumberGroupIdentifier(), messages);
		// An identity without an email address passes, because null is never in the set.
		messages.addIfTrue(identifications.emailAddresses().contains(data.getEmailAddress())
				, String.format("L'adresse email %s est déjà utilisée",data.getEmailAddress()));
		// With no registration number the key ends in /null, which take never adds, so an
		// email-only identity passes this check.
		messages.addIfTrue(identifications.registrationNumbers().contains(Identifications.registrationNumberKey(data.getRegistrationNumberGroupIdentifier(), data.getRegistrationNumber()))
				, String.format("Le matricule %s est déjà utilisé dans son groupe",data.getRegistrationNumber()));
	}

	/**
	 * Resolves the group and gender entities by identifier, then generates the entity identifier
	 * right away. That identifier is thus known before persistence.create and can be returned or
	 * tied to a batch reference.
	 */
	Identity instantiate(IdentityDto data,Audit audit) {
		Identity identity = new Identity().setEmailAddress(data.getEmailAddress()).setRegistrationNumber(data.getRegistrationNumber())
				.setRegistrationNumberGroup(registrationNumberGroupPersistence.getByIdentifier(data.getRegistrationNumberGroupIdentifier()))
				.setFirstName(data.getFirstName()).setLastNames(data.getLastNames())
				.setGender(genderPersistence.getByIdentifier(data.getGenderIdentifier())).setBirthDate(data.getBirthDate());
		identity.generateIdentifier().setAudit(audit);
		return identity;
	}

	/**
	 * Validation, the uniqueness check and the insert all run in one transaction. Request-level
	 * and data messages are refused together. The data check runs only when the request is
	 * present, so no getter is called on null.
	 */
	@Transactional
	public CreateResponseDto create(IdentityService.CreateRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages))) {
			validateAuditWho(request.getAuditWho(), messages);
			// Loads every stored identification so the new email address and group-qualified
			// number can be tested against them.
			validateData(request.getData(), new Identifications(persistence.getAllIdentifications()), messages);
		}
		throwInputValidationException(messages);
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		Identity identity = instantiate(request.getData(), audit);
		persistence.create(List.of(identity));
		log(String.format("Identité créée. %s",identity.getIdentifier()), audit);
		return new CreateResponseDto().setIdentifier(identity.getIdentifier());
	}

	/**
	 * Refuses the whole batch only for request-level faults, such as a missing audit user, an
	 * empty list or a blank reference. Otherwise it judges each element alone. Accepted elements
	 * get their new identifier under their reference, and refused ones get their messages under
	 * it. All accepted entities are inserted together after the loop.
	 */
	@Transactional
	public CreateByBatchResponseDto createByBatch(IdentityService.CreateByBatchRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages))) {
			validateAuditWho(request.getAuditWho(), messages);
			// The element checks run only when validateEmptiness reports a non-empty list.
			if(!Boolean.TRUE.equals(validator.validateEmptiness(request.getElements(), messages))) {
				validator.validateReferenceBlank(request.getElements(), messages);
				validator.validateDataNullity(request.getElements(), messages);
			}
		}
		throwInputValidationException(messages);
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		// Loaded once after request validation, then grown as elements are accepted.
		Identifications identifications = new Identifications(persistence.getAllIdentifications());
		CreateByBatchResponseDto response = new CreateByBatchResponseDto();
		List<Identity> identities = new ArrayList<>();
		for(IdentityService.CreateByBatchRequestElementDto element : request.getElements()) {
			StringList elementMessages = new StringList();
			validateData(element.getData(), identifications, elementMessages);
			if(elementMessages.isEmpty()) {
				Identity identity = instantiate(element.getData(), audit);
				identities.add(identity);
				// Registering the accepted identity makes a later element with the same email
				// address or group-qualified number fail. Two elements with one email address
				// yield one success and one email-taken message.
				identifications.take(identity.getEmailAddress(), identity.getRegistrationNumber(), element.getData().getRegistrationNumberGroupIdentifier());
				response.getIdentifiers().put(element.getReference(), identity.getIdentifier());
			} else
				response.getMessages().put(element.getReference(), elementMessages);
		}
		// Runs even when no element was accepted, with an empty list.
		persistence.create(identities);
		// Failures are derived as total minus successes. For example, 4 elements with 1 accepted
		// give counts 4, 1 and 3.
		response.setTotalCount(request.getElements().size()).setSuccessesCount(identities.size()).setFailuresCount(request.getElements().size() - identities.size());
		log(String.format("Identités créées par lot. #%s, succès = #%s, échec = #%s",response.getTotalCount(),response.getSuccessesCount(),response.getFailuresCount()), audit);
		return response;
	}

	/**
	 * The group must exist and at least one number must be given. The persistence map is keyed by
	 * identifier with the registration number as value. Results follow the map's iteration order,
	 * unsorted.
	 */
	public Collection<IdentityDto> getIdentifiersByRegistrationNumbers(IdentityService.GetIdentifiersByRegistrationNumbersRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages))) {
			validateAuditWho(request.getAuditWho(), messages);
			registrationNumberGroupValidator.validateExistence(request.getRegistrationNumberGroupIdentifier(), messages);
			validator.validateRegistrationNumbers(request.getRegistrationNumbers(), messages);
		}
		throwInputValidationException(messages);
		Collection<IdentityDto> identities = persistence.getIdentifiersByRegistrationNumbers(request.getRegistrationNumberGroupIdentifier(), request.getRegistrationNumbers())
				.entrySet().stream().map(x -> new IdentityDto().setIdentifier(x.getKey()).setRegistrationNumber(x.getValue())).toList();
		log(String.format("Identifiants par matricules obtenus. #%s",identities.size()), request.getAuditWho(), request.getAuditSession());
		return identities;
	}

	/**
	 * The persistence map is keyed by identifier with the email address as value. Results are not
	 * sorted.
	 */
	public Collection<IdentityDto> getIdentifiersByEmailAddresses(IdentityService.GetIdentifiersByEmailAddressesRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages))) {
			validateAuditWho(request.getAuditWho(), messages);
			validator.validateEmailAddresses(request.getEmailAddresses(), messages);
		}
		throwInputValidationException(messages);
		Collection<IdentityDto> identities = persistence.getIdentifiersByEmailAddresses(request.getEmailAddresses())
				.entrySet().stream().map(x -> new IdentityDto().setIdentifier(x.getKey()).setEmailAddress(x.getValue())).toList();
		log(String.format("Identifiants par adresses email obtenus. #%s",identities.size()), request.getAuditWho(), request.getAuditSession());
		return identities;
	}

	/**
	 * At least one identifier is required. Each found entity goes through map, so a missing group
	 * or gender becomes a null field that JSON leaves out.
	 */
	public Collection<IdentityDto> getByIdentifiers(GetByIdentifiersRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages))) {
			validateAuditWho(request.getAuditWho(), messages);
			messages.addIfCollectionEmpty(request.getIdentifiers(), "Un identifiant est au moins obligatoire");
		}
		throwInputValidationException(messages);
		Collection<IdentityDto> identities = persistence.getByIdentifiers(request.getIdentifiers()).stream().map(this::map).toList();
		log(String.format("Identités par identifiants obtenues. #%s",identities.size()), request.getAuditWho(), request.getAuditSession());
		return identities;
	}

	/**
	 * Returns full DTOs through map, unlike getIdentifiersByEmailAddresses, which returns only
	 * identifier and address pairs.
	 */
	public Collection<IdentityDto> getByEmailAddresses(IdentityService.GetByEmailAddressesRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages))) {
			validateAuditWho(request.getAuditWho(), messages);
			validator.validateEmailAddresses(request.getEmailAddresses(), messages);
		}
		throwInputValidationException(messages);
		Collection<IdentityDto> identities = persistence.getByEmailAddresses(request.getEmailAddresses()).stream().map(this::map).toList();
		log(String.format("Identités par adresses email obtenues. #%s",identities.size()), request.getAuditWho(), request.getAuditSession());
		return identities;
	}

	/**
	 * The persistence keys this map by registration number.
	 */
	public Collection<IdentityDto> getAllRegistrationNumbers(IdentityService.GetAllRegistrationNumbersRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages))) {
			validateAuditWho(request.getAuditWho(), messages);
			registrationNumberGroupValidator.validateExistence(request.getRegistrationNumberGroupIdentifier(), messages);
		}
		throwInputValidationException(messages);
		// Sorting by key orders results by registration number as strings, so 100001A precedes
		// 100002A. The key becomes the DTO's registration number and the value its identifier.
		Collection<IdentityDto> identities = persistence.getAllRegistrationNumbers(request.getRegistrationNumberGroupIdentifier()).entrySet().stream()
				.sorted(Map.Entry.comparingByKey()).map(x -> new IdentityDto().setIdentifier(x.getValue()).setRegistrationNumber(x.getKey())).toList();
		log(String.format("Tous les matricules obtenus. #%s",identities.size()), request.getAuditWho(), request.getAuditSession());
		return identities;
	}

	/**
	 * Group and gender are flattened to their identifiers. When either is absent the field is null
	 * and is omitted from JSON.
	 */
	IdentityDto map(Identity identity) {
		return new IdentityDto().setIdentifier(identity.getIdentifier()).setEmailAddress(identity.getEmailAddress()).setRegistrationNumber(identity.getRegistrationNumber())
				.setRegistrationNumberGroupIdentifier(identity.getRegistrationNumberGroup() == null ? null : identity.getRegistrationNumberGroup().getIdentifier())
				.setFirstName(identity.getFirstName()).setLastNames(identity.getLastNames())
				.setGenderIdentifier(identity.getGender() == null ? null : identity.getGender().getIdentifier()).setBirthDate(identity.getBirthDate());
	}

	/**
	 * Read methods carry only raw audit values, so a fresh Audit is built just for the log entry.
	 */
	void log(String message,String auditWho,String auditSession) {
		log(message, new Audit().setWho(auditWho).sessionIsNewIfBlank(auditSession));
	}

	/**
	 * Writes the message at FINE to the local logger and sends it, with the audit user and
	 * session, to the logging service.
	 */
	void log(String message,Audit audit) {
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
	}

	private static final Logger LOGGER = Logger.getLogger(IdentityBusiness.class.getName());
}
