/*
 * Abstract descriptor base registered under tag 0, with no members of its own.
 */
package descriptor;

@DescriptorTag(tags = 0)
public abstract class ReservedDescriptor
extends BaseDescriptor {
}
