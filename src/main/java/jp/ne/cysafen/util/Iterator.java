/*
 * Minimal untyped iterator; next returns Object, so callers cast each element.
 */
package jp.ne.cysafen.util;

public interface Iterator {
    public boolean hasNext();
    public Object next();
}
