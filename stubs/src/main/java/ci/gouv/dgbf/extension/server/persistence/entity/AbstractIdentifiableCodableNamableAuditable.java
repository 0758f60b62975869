// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@MappedSuperclass
@Getter @Setter @Accessors(chain = true)
public abstract class AbstractIdentifiableCodableNamableAuditable extends AbstractIdentifiableAuditable {

	@Column(name = "CODE",nullable = false,unique = true) public String code;
	@Column(name = "LIBELLE") public String name;
}
