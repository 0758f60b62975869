/*
 * Drives the identity endpoints over REST against a seeded database. Before the first test it
 * creates three identities by batch and keeps their identifiers by reference, and later tests look
 * them up by registration number, email address or identifier. Creation tests read the stored
 * entity back through JPA. Refusal tests assert the exact ordered list of messages in a 400 body.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;

import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@QuarkusTest
class IdentityServiceImplTest extends AbstractServiceImplTest {

	@Inject EntityManager entityManager;

	static String group,masculine;
	/**
	 * By reference: kone and yao in the public function group, traore with an email address only.
	 */
	static Map<String,String> stored;

	@BeforeEach
	void store() {
		if(stored != null)
			return;
		group = get("/registration-number-groups/public-function-identifier");
		masculine = get("/genders/masculine-identifier");
		// Asserting successesCount 3 ensures every stored reference has an identifier before any
		// test uses it. The extracted identifiers map goes from reference to new identifier.
		stored = post("/identities/by-batch", Map.of("auditWho","test","elements",List.of(
				element("kone", Map.of("emailAddress","kone@lookup.ci","registrationNumber","100001A","registrationNumberGroupIdentifier",group
						,"firstName","Koné","lastNames","Awa Mariam","genderIdentifier",masculine,"birthDate","1990-01-02"))
				,element("yao", Map.of("registrationNumber","100002A","registrationNumberGroupIdentifier",group))
				,element("traore", Map.of("emailAddress","traore@lookup.ci")))))
			.then().statusCode(200).body("successesCount", is(3)).extract().path("identifiers");
	}

	static Map<String,Object> element(String reference,Map<String,String> data) {
		return Map.of("reference",reference,"data",data);
	}

	/**
	 * Wraps data with the test audit user, the shape CreateRequestDto expects.
	 */
	static Map<String,Object> create(Map<String,String> data) {
		return Map.of("auditWho","test","data",data);
	}

	/**
	 * Uses 200001A in the shared group. This is why getAllRegistrationNumbers cannot assert a
	 * fixed size.
	 */
	@Test
	void create() {
		String identifier = post("/identities", create(Map.of("emailAddress","create@test.ci","registrationNumber","200001A","registrationNumberGroupIdentifier",group
				,"firstName","Yao","lastNames","Jean","genderIdentifier",masculine,"birthDate","1985-12-31")))
			.then().statusCode(201).extract().path("identifier");
		Identity identity = entityManager.find(Identity.class, identifier);
		// Compares all fields in one list, including the date string parsed to LocalDate and the
		// audit user taken from auditWho.
		assertEquals(List.of("create@test.ci","200001A",group,"Yao","Jean",masculine,LocalDate.of(1985, 12, 31),"test")
				,List.of(identity.emailAddress,identity.registrationNumber,identity.registrationNumberGroup.identifier,identity.firstName,identity.lastNames
						,identity.gender.identifier,identity.birthDate,identity.audit.who));
	}

	@Test
	void createRefused() {
		// With neither identification given, only that message appears, so the format check adds
		// nothing for a missing email address.
		post("/identities", create(Map.of("firstName","Anonyme"))).then().statusCode(400).body("", contains("L'adresse email ou le matricule est obligatoire"));
		post("/identities", create(Map.of("emailAddress","malformed@"))).then().statusCode(400).body("", contains("Le format de l'addresse email n'est pas valide"));
		// Reuses one stored identity's email address and another's registration number. The two
		// messages come in validateData order, email first.
		post("/identities", create(Map.of("emailAddress","kone@lookup.ci","registrationNumber","100002A","registrationNumberGroupIdentifier",group))).then().statusCode(400)
			.body("", contains("L'adresse email kone@lookup.ci est déjà utilisée","Le matricule 100002A est déjà utilisé dans son groupe"));
		// An unknown group gives only the existence message, because its qualified key matches no
		// stored number.
		post("/identities", create(Map.of("registrationNumber","100002A","registrationNumberGroupIdentifier","unknown"))).then().statusCode(400)
			.body("", contains("Le groupe de matricule identifié par unknown n'existe pas"));
	}

	/**
	 * Four elements give one success and three failures: a malformed address, an address stored
	 * before the test, and a repeat of the first element's address within the same batch. Each
	 * refused element's messages sit under its reference.
	 */
	@Test
	void createByBatch() {
		post("/identities/by-batch", Map.of("auditWho","test","elements",List.of(element("good", Map.of("emailAddress","batch@test.ci"))
				,element("malformed", Map.of("emailAddress","batch.test.ci")),element("taken", Map.of("emailAddress","traore@lookup.ci"))
				,element("again", Map.of("emailAddress","batch@test.ci")))))
			.then().statusCode(200).body("totalCount", is(4), "successesCount", is(1), "failuresCount", is(3)
				, "identifiers.keySet()", contains("good"), "messages.malformed", contains("Le format de l'addresse email n'est pas valide")
				, "messages.taken", contains("L'adresse email traore@lookup.ci est déjà utilisée")
				, "messages.again", contains("L'adresse email batch@test.ci est déjà utilisée"));
	}

	@Test
	void createByBatchRefused() {
		// An empty list refuses the whole request with 400 instead of answering 200 with zero
		// counts.
		post("/identities/by-batch", Map.of("auditWho","test","elements",List.of())).then().statusCode(400).body("", contains("La liste d'identité est obligatoire"));
		post("/identities/by-batch", Map.of("auditWho","test","elements",List.of(element(" ", Map.of("emailAddress","blank@test.ci")))))
			.then().statusCode(400).body("", contains("Toute identité doit avoir une référence"));
	}

	/**
	 * Passes both numbers as repeated query parameters and matches each to the identifier kept in
	 * stored.
	 */
	@Test
	void getIdentifiersByRegistrationNumbers() {
		auditWho().queryParam("registrationNumberGroupIdentifier", group).queryParam("registrationNumbers", "100001A", "100002A")
			.get("/identities/identifiers-by-registration-numbers").then().statusCode(200)
			.body("size()", is(2), "find { it.registrationNumber == '100001A' }.identifier", is(stored.get("kone"))
				, "find { it.registrationNumber == '100002A' }.identifier", is(stored.get("yao")));
	}

	@Test
	void getIdentifiersByEmailAddresses() {
		auditWho().queryParam("emailAddresses", "kone@lookup.ci", "traore@lookup.ci").get("/identities/identifiers-by-email-addresses").then().statusCode(200)
			.body("size()", is(2), "find { it.emailAddress == 'kone@lookup.ci' }.identifier", is(stored.get("kone"))
				, "find { it.emailAddress == 'traore@lookup.ci' }.identifier", is(stored.get("traore")));
	}

	/**
	 * The expected entry has no group, gender or birth date, whereas getByEmailAddresses returns
	 * them for the same identity, so this lookup yields fewer fields.
	 */
	@Test
	void getByIdentifiers() {
		auditWho().queryParam("identifiers", stored.get("kone"), stored.get("traore")).get("/identities/by-identifiers").then().statusCode(200)
			.body("identifier", containsInAnyOrder(stored.get("kone"), stored.get("traore"))
				, "find { it.identifier == '"+stored.get("kone")+"' }", is(Map.of("identifier",stored.get("kone"),"emailAddress","kone@lookup.ci"
						,"registrationNumber","100001A","firstName","Koné","lastNames","Awa Mariam")));
	}

	@Test
	void getByEmailAddresses() {
		// Expects the full DTO, including the birth date serialized back to its ISO text.
		auditWho().queryParam("emailAddresses", "kone@lookup.ci").get("/identities/by-email-addresses").then().statusCode(200)
			.body("", contains(Map.of("identifier",stored.get("kone"),"emailAddress","kone@lookup.ci","registrationNumber","100001A"
					,"registrationNumberGroupIdentifier",group,"firstName","Koné","lastNames","Awa Mariam","genderIdentifier",masculine,"birthDate","1990-01-02")));
	}

	@Test
	void getAllRegistrationNumbers() {
		// Uses find instead of a size, since create adds another number to this group. The
		// email-only identity must be absent.
		auditWho().queryParam("registrationNumberGroupIdentifier", group).get("/identities/registration-numbers").then().statusCode(200)
			.body("find { it.registrationNumber == '100001A' }.identifier", is(stored.get("kone"))
				, "find { it.registrationNumber == '100002A' }.identifier", is(stored.get("yao")), "identifier", not(hasItem(stored.get("traore"))));
	}

	@Test
	void getRefused() {
		// Refusals cover a missing number list, a missing address list and an unknown group, each
		// with exactly one message.
		auditWho().queryParam("registrationNumberGroupIdentifier", group).get("/identities/identifiers-by-registration-numbers").then().statusCode(400)
			.body("", contains("Un matricule est au moins obligatoire"));
		auditWho().get("/identities/by-email-addresses").then().statusCode(400).body("", contains("Une adresse email est au moins obligatoire"));
		auditWho().queryParam("registrationNumberGroupIdentifier", "unknown").get("/identities/registration-numbers").then().statusCode(400)
			.body("", contains("Le groupe de matricule identifié par unknown n'existe pas"));
	}
}
