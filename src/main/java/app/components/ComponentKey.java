/*
 * Value key pairing an interface class with a set flag. Both equals and hashCode use exactly these
 * two fields, so equal keys behave as one entry in hash-based collections.
 */
package app.components;

/** A provided interface, and whether it is provided into a set (firebase CycleDetector's key). */
public final class ComponentKey {
    public final Class anInterface;
    public final boolean set;

    public ComponentKey(Class anInterface, boolean set) {
        this.anInterface = anInterface;
        this.set = set;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ComponentKey && ((ComponentKey) obj).anInterface.equals(anInterface) && ((ComponentKey) obj).set == set;
    }

    @Override
    public int hashCode() {
        // The interface hash is xored with 1000003 and multiplied by it before the flag's hash is
        // xored in, so equal keys always hash alike.
        return (anInterface.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(set).hashCode();
    }
}
