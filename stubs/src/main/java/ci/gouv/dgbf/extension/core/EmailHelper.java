// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class EmailHelper {

}
