/*
 * Plain mutable key and value pair of strings.
 */
package ad.model;

public final class AdResource {
    public String key;
    public String value;
}
