// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@MappedSuperclass
@Getter @Setter @Accessors(chain = true)
public abstract class AbstractIdentifiableAuditable implements Serializable {

	@Id @Column(name = "IDENTIFIANT") public String identifier;
	@Embedded public Audit audit;

	public AbstractIdentifiableAuditable generateIdentifier() {
		identifier = UUID.randomUUID().toString();
		return this;
	}
}
