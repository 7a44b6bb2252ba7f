/*
 * Declares a collection that hands out the custom Iterator over its items.
 */
package jp.ne.cysafen.util;

public interface Aggregate {
    public Iterator iterator();
}
