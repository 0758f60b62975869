/*
 * Checks through REST and JPA that seeding stored one registration number group with code FP and
 * genders F and M. It also checks that the two identifier endpoints return the same identifiers
 * the database holds for those codes, and that a blank audit user, a missing audit user or a
 * missing body each get 400 with a single message.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.http.ContentType;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.List;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ApplicationManagementServiceImplTest extends AbstractServiceImplTest {

	@Inject EntityManager entityManager;

	/**
	 * getSingleResult throws unless exactly one row matches, so a missing or duplicated code fails
	 * the test.
	 */
	String identifierByCode(String entityName,String code) {
		return entityManager.createQuery("SELECT t.identifier FROM "+entityName+" t WHERE t.code = :code", String.class).setParameter("code", code).getSingleResult();
	}

	@Test
	void initialiseDatabase() {
		// Expects exactly one group, so any test adding groups would break it.
		assertEquals(List.of("FP"), entityManager.createQuery("SELECT t.code FROM RegistrationNumberGroup t", String.class).getResultList());
		assertEquals(List.of("F","M"), entityManager.createQuery("SELECT t.code FROM Gender t ORDER BY t.code", String.class).getResultList());
	}

	@Test
	void getPublicFunctionIdentifier() {
		assertEquals(identifierByCode("RegistrationNumberGroup", "FP"), get("/registration-number-groups/public-function-identifier"));
	}

	@Test
	void getMasculineIdentifier() {
		assertEquals(identifierByCode("Gender", "M"), get("/genders/masculine-identifier"));
	}

	@Test
	void refusedInput() {
		// contains matches the whole list in order, so exactly one message is expected each time.
		given().queryParam("auditWho", " ").get("/registration-number-groups/public-function-identifier").then().statusCode(400)
			.body("", contains("Le nom d'utilisateur est obligatoire"));
		given().get("/genders/masculine-identifier").then().statusCode(400).body("", contains("Le nom d'utilisateur est obligatoire"));
		given().contentType(ContentType.JSON).post("/application-management/initialise-database").then().statusCode(400)
			.body("", contains("La requête est obligatoire"));
	}
}
