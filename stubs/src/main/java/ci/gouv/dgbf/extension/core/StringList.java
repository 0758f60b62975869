// Stand-in for the maker's extension library (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

public class StringList extends ArrayList<String> {

	private static final Pattern EMAIL_ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	public Boolean addIfTrue(Boolean condition,String message) {
		if(Boolean.TRUE.equals(condition))
			add(message);
		return Boolean.TRUE.equals(condition);
	}

	public Boolean addIfNull(Object object,String message) {
		return addIfTrue(object == null, message);
	}

	public Boolean addIfCollectionEmpty(Collection<?> collection,String message) {
		return addIfTrue(collection == null || collection.isEmpty(), message);
	}

	/**
	 * A blank address is no format error.
	 */
	public Boolean addIfEmailAddressNotWellFormatted(String emailAddress,String message) {
		return addIfTrue(emailAddress != null && !emailAddress.isBlank() && !EMAIL_ADDRESS.matcher(emailAddress).matches(), message);
	}
}
