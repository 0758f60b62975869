// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.UUID;

import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Embeddable
@Setter @Accessors(chain = true) @ToString
public class Audit implements Serializable {

	@Column(name = "AUDIT_ACTEUR") public String who;
	@Column(name = "AUDIT_SESSION") public String session;

	public Audit sessionIsNewIfBlank(String session) {
		this.session = session == null || session.isBlank() ? UUID.randomUUID().toString() : session;
		return this;
	}
}
