/*
 * Declares no members and carries only the ThreadSafe annotation.
 */
package app.cache.core;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class CacheMarker {
}
