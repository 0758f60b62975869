/*
 * Holds the helpers the REST tests share. post sends a JSON body, auditWho starts a request tagged
 * with the test user, and get asserts 200 and returns the body text.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import static io.restassured.RestAssured.given;

import io.restassured.http.ContentType;
import io.restassured.specification.RequestSpecification;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;

/**
 * The tests share one database: it is initialised once, by whichever test runs first.
 */
abstract class AbstractServiceImplTest {

	/**
	 * Static, so one flag serves every subclass in the same class loader.
	 */
	private static boolean initialised;

	@BeforeEach
	void initialiseDatabaseOnce() {
		// The assertion fails before the flag is set, so a failed initialisation is retried by the
		// next test.
		if(!initialised)
			post("/application-management/initialise-database", Map.of("auditWho","test")).then().statusCode(200);
		initialised = true;
	}

	static io.restassured.response.Response post(String path,Object body) {
		return given().contentType(ContentType.JSON).body(body).post(path);
	}

	static RequestSpecification auditWho() {
		return given().queryParam("auditWho", "test");
	}

	static String get(String path) {
		return auditWho().get(path).then().statusCode(200).extract().asString();
	}
}
