/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite.plugin;

public class MethodInvocationException extends Exception {

	public MethodInvocationException(String message) {
		super(message);
	}
}
