/*
 * Class with no members; BaseCache requires a non-null instance of it.
 */
package app.cache.core;

public class KeyFactory {
}
