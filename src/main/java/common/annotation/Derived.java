package common.annotation;

/**
 * Marks a field or getter whose value is computed from other data rather than read from the server.
 */
public @interface Derived {
}
