package it.caltatia.exceptions;

/**
 * Thrown when the attribute mapping definitions cannot be loaded.
 */
public class InitializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InitializationException(Throwable cause) {
		super(cause);
	}
}
