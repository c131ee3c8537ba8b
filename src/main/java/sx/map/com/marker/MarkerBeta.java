/*
 * Declares no methods or constants, so implementing it adds only a type.
 */
package sx.map.com.marker;

public interface MarkerBeta {
}
