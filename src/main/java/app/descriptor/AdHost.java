package app.descriptor;

import java.util.Collection;

/**
 * A container of declarations (a class or file), described by reflection: its members.
 */
public interface AdHost {
    Collection<DeclarationDescriptor> getMembers();
}
