/*
 * Declares an empty interface in package m.d with no methods.
 */
package m.d;

public interface q_2 {
}
