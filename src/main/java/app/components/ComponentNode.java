/*
 * Wraps one firebase Component as a graph node with two raw edge sets, dependencies and
 * dependents, which start empty and are filled by callers.
 */
package app.components;

import com.google.firebase.components.Component;

import java.util.HashSet;

/** A component in the dependency graph with its edges both ways (firebase CycleDetector's node). */
public final class ComponentNode {
    public final Component component;
    public final HashSet dependencies = new HashSet();
    public final HashSet dependents = new HashSet();

    public ComponentNode(Component component) {
        this.component = component;
    }
}
