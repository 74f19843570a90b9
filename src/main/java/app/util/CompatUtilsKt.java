/*
 * Static helpers in four groups: drawable tinting and color extraction, parsing of theme
 * motion-easing strings, coroutine support (merging contexts, reporting uncaught exceptions,
 * finding an undispatched caller frame), and a dependency check over Firebase Component lists.
 * resolveMotionEasing uses matchesFunctionCall and parseBezierControlPoint to read
 * cubic-bezier(...) and path(...) values. handleUncaughtException relies on addSuppressedSafely,
 * which uses sneakyThrow to rethrow reflective failures unchanged. validateGraph builds one
 * ComponentNode per component, links nodes through ComponentKey lookups, and peels away nodes that
 * have no dependents until the graph is empty or a cycle is left. The class holds no fields.
 */
package app.util;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.core.graphics.PathParser;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.components.ComponentKey;
import app.components.ComponentNode;
import app.contexts.ContextMerger;
import app.coroutines.ContextFolders;
import app.coroutines.UndispatchedKey;
import app.reflection.SuppressedExceptionMethod;
import app.sdk.AndroidSdkVersion;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;

public abstract class CompatUtilsKt {
    /**
     * A throwable is never attached to itself, because Throwable.addSuppressed rejects that with
     * IllegalArgumentException. When the SDK version is known and below 19, the reflective method
     * from SuppressedExceptionMethod is used if it is present, and nothing is attached if it is
     * absent. In every other case, including an unknown SDK version, addSuppressed is called
     * directly.
     */
    public static void addSuppressedSafely(Throwable exception, Throwable suppressed) {
        if (exception != suppressed) {
            Method method = null;
            Integer sdkVersion = AndroidSdkVersion.sdkVersion;
            if (sdkVersion != null && sdkVersion.intValue() < 19) {
                method = SuppressedExceptionMethod.method;
            } else {
                exception.addSuppressed(suppressed);
            }
            if (method != null) {
                try {
                    method.invoke(exception, suppressed);
                } catch (Throwable t) {
                    // Whatever invoke throws, including InvocationTargetException, is rethrown as
                    // it is, without a wrapper.
                    throw sneakyThrow(t);
                }
            }
        }
    }

    /**
     * With a tint list, the result of DrawableCompat.wrap(...).mutate() is returned, which may be
     * a different object from the input, and mode is set as its tint mode when given. Without a
     * tint list, only drawables on versions before API 23 are mutated in place. A null drawable
     * comes back as null.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        boolean belowApi23 = Build.VERSION.SDK_INT < 23;
        if (drawable != null) {
            if (colorStateList != null) {
                drawable = DrawableCompat.wrap(drawable).mutate();
                if (mode != null) {
                    DrawableCompat.setTintMode(drawable, mode);
                }
            } else if (belowApi23) {
                drawable.mutate();
            }
        }
        return drawable;
    }

    // Throws if two components provide the same interface or if the dependencies form a cycle
    public static void validateGraph(ArrayList components) {
        int size = components.size();
        // Maps each key (interface plus set-or-value) to the nodes that provide it; non-value
        // components make set keys.
        HashMap providers = new HashMap(size);
        Iterator it = components.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                Component component = (Component) it.next();
                // One node per component is shared by all the interfaces it provides, so edges
                // found through any of those interfaces land on the same node.
                ComponentNode componentNode = new ComponentNode(component);
                for (Class cls : (Set<Class>) component.getProvidedInterfaces()) {
                    boolean isSet = !component.isValue();
                    ComponentKey componentKey = new ComponentKey(cls, isSet);
                    if (!providers.containsKey(componentKey)) {
                        providers.put(componentKey, new HashSet());
                    }
                    Set set = (Set) providers.get(componentKey);
                    // Only value keys reject a second provider. If two value components both
                    // provide X, the second one throws, while set contributions to X simply join
                    // the set.
                    if (!set.isEmpty() && !isSet) {
                        throw new IllegalArgumentException("Multiple components provide " + cls + ".");
                    }
                    set.add(componentNode);
                }
            } else {
                // Second pass: links each provider to every provider of its direct-injection
                // dependencies. A dependency with no registered provider, or one that is not
                // direct injection, adds no edge.
                Iterator it2 = providers.values().iterator();
                while (it2.hasNext()) {
                    Iterator it3 = ((Iterable) it2.next()).iterator();
                    while (it3.hasNext()) {
                        ComponentNode componentNode2 = (ComponentNode) it3.next();
                        for (Dependency dependency : (Set<Dependency>) componentNode2.component.getDependencies()) {
                            if (dependency.isDirectInjection()) {
                                boolean isSet = dependency.isSet();
                                Class dependencyClass = dependency.getInterface();
                                Set<ComponentNode> providersOfDependency = (Set) providers.get(new ComponentKey(dependencyClass, isSet));
                                if (providersOfDependency != null) {
                                    for (ComponentNode componentNode3 : providersOfDependency) {
                                        componentNode2.dependencies.add(componentNode3);
                                        componentNode3.dependents.add(componentNode2);
                                    }
                                }
                            }
                        }
                    }
                }
                Set<ComponentNode> nodes = new HashSet<>();
                for (Set providerSet : (Collection<Set>) providers.values()) {
                    nodes.addAll(providerSet);
                }
                // Peeling starts from nodes that nothing depends on. Removing a node frees each
                // dependency whose last dependent it was. For a chain where A depends on B and B
                // depends on C, A goes first, then B, then C, giving a peeled count of 3.
                HashSet unblocked = new HashSet();
                for (ComponentNode componentNode4 : nodes) {
                    if (componentNode4.dependents.isEmpty()) {
                        unblocked.add(componentNode4);
                    }
                }
                int peeled = 0;
                while (!unblocked.isEmpty()) {
                    ComponentNode componentNode5 = (ComponentNode) unblocked.iterator().next();
                    unblocked.remove(componentNode5);
                    peeled++;
                    for (ComponentNode componentNode6 : (Set<ComponentNode>) componentNode5.dependencies) {
                        componentNode6.dependents.remove(componentNode5);
                        if (componentNode6.dependents.isEmpty()) {
                            unblocked.add(componentNode6);
                        }
                    }
                }
                // Nodes in a cycle, and any node a cycle depends on, never reach zero dependents,
                // so fewer nodes are peeled than there are components. The exception lists the
                // remaining nodes that still have both dependents and dependencies.
                if (peeled != components.size()) {
                    ArrayList cycle = new ArrayList();
                    for (ComponentNode componentNode7 : nodes) {
                        if (!componentNode7.dependents.isEmpty() && !componentNode7.dependencies.isEmpty()) {
                            cycle.add(componentNode7.component);
                        }
                    }
                    throw new DependencyCycleException(cycle);
                }
                return;
            }
        }
    }

    public static final CoroutineContext combineContexts(CoroutineContext originalContext, CoroutineContext appendContext, boolean isNewCoroutine) {
        boolean hasCopyable = ((Boolean) originalContext.fold(Boolean.FALSE, ContextFolders.HAS_COPYABLE)).booleanValue();
        boolean appendHasCopyable = ((Boolean) appendContext.fold(Boolean.FALSE, ContextFolders.HAS_COPYABLE)).booleanValue();
        // When the HAS_COPYABLE fold finds a copyable element in neither context, a plain plus is
        // enough.
        if (!hasCopyable && !appendHasCopyable) {
            return originalContext.plus(appendContext);
        }
        // The holder starts as appendContext and is passed into ContextMerger, so whatever the
        // merger leaves in it after folding the original context is what gets added at the end.
        Ref.ObjectRef leftover = new Ref.ObjectRef();
        leftover.element = appendContext;
        Object folded = originalContext.fold(EmptyCoroutineContext.INSTANCE, new ContextMerger(1, leftover, isNewCoroutine));
        if (appendHasCopyable) {
            // Only when appendContext itself held copyable elements is the leftover folded through
            // COPY_FOR_CHILD before it is added on top of the merged original.
            leftover.element = ((CoroutineContext) leftover.element).fold(EmptyCoroutineContext.INSTANCE, ContextFolders.COPY_FOR_CHILD);
        }
        return ((CoroutineContext) folded).plus((CoroutineContext) leftover.element);
    }

    public static ColorStateList extractColorStateList(Drawable drawable) {
        // A plain color drawable becomes a single-color list. ColorStateListDrawable exists only
        // from API 29, so its check sits behind the version test. Any other drawable, and null,
        // give null.
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static float parseBezierControlPoint(int index, String[] parts) {
        // parseFloat tolerates the spaces that remain after splitting on commas, and a non-numeric
        // entry throws NumberFormatException. The endpoints 0 and 1 are both accepted.
        float value = Float.parseFloat(parts[index]);
        if (value < 0.0f || value > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
        }
        return value;
    }

    public static final void handleUncaughtException(CoroutineContext coroutineContext, Throwable exception) {
        Throwable failure;
        // Each platform handler gets the exception in turn. If a handler throws, its failure goes
        // to the current thread's uncaught-exception handler and the loop moves on. A handler that
        // rethrows the original is reported as the original; any other failure is wrapped in a
        // RuntimeException that carries the original as suppressed.
        for (CoroutineExceptionHandler handler : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                handler.handleException(coroutineContext, exception);
            } catch (Throwable handlerException) {
                if (exception == handlerException) {
                    failure = exception;
                } else {
                    failure = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    addSuppressedSafely(failure, exception);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, failure);
            }
        }
        try {
            // The coroutine context is attached as a suppressed diagnostic, and a failure to
            // attach it is ignored so that the final report below still happens.
            addSuppressedSafely(exception, new DiagnosticCoroutineContextException(coroutineContext));
        } catch (Throwable unused) {
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, exception);
    }

    public static boolean matchesFunctionCall(String value, String name) {
        // True when value has the form name(...). For example, cubic-bezier(0.4,0,0.2,1) matches
        // the name cubic-bezier. The text between the parentheses is not checked.
        return value.startsWith(name.concat("(")) && value.endsWith(")");
    }

    public static int resolveIntAttr(Context context, int attr, int defaultValue) {
        TypedValue typedValue = com.google.android.material.resources.MaterialAttributes.resolve(context, attr);
        // Only a decimal integer attribute is used; an unresolved attribute or any other value
        // type yields defaultValue.
        if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) {
            return typedValue.data;
        }
        return defaultValue;
    }

    public static TimeInterpolator resolveMotionEasing(Context context, int attr, Interpolator interpolator) {
        TypedValue typedValue = new TypedValue();
        // A theme without the attribute gets the given interpolator back unchanged.
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return interpolator;
        }
        if (typedValue.type != TypedValue.TYPE_STRING) {
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }
        String value = String.valueOf(typedValue.string);
        // Neither a bezier nor a path definition: treat the value as an interpolator resource
        if (!matchesFunctionCall(value, "cubic-bezier") && !matchesFunctionCall(value, "path")) {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
        if (matchesFunctionCall(value, "cubic-bezier")) {
            // 13 is the length of cubic-bezier(, and the final character drops the closing
            // parenthesis, so cubic-bezier(0.4,0,0.2,1) yields 0.4,0,0.2,1, which splits into four
            // points.
            String controlPoints = value.substring(13, value.length() - 1);
            String[] points = controlPoints.split(",");
            if (points.length == 4) {
                float x1 = parseBezierControlPoint(0, points);
                float y1 = parseBezierControlPoint(1, points);
                float x2 = parseBezierControlPoint(2, points);
                float y2 = parseBezierControlPoint(3, points);
                if (Build.VERSION.SDK_INT >= 21) {
                    interpolator = PathInterpolatorCompat.create(x1, y1, x2, y2);
                } else {
                    interpolator = PathInterpolatorCompat.create(x1, y1, x2, y2);
                }
            } else {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + points.length);
            }
        } else if (matchesFunctionCall(value, "path")) {
            // 5 skips the prefix path(, and the last character is the closing parenthesis that
            // gets dropped.
            String pathData = value.substring(5, value.length() - 1);
            Path path = PathParser.createPathFromPathData(pathData);
            if (Build.VERSION.SDK_INT >= 21) {
                interpolator = PathInterpolatorCompat.create(path);
            } else {
                interpolator = PathInterpolatorCompat.create(path);
            }
        } else {
            throw new IllegalArgumentException("Invalid motion easing type: ".concat(value));
        }
        return interpolator;
    }

    public static PorterDuffColorFilter createTintColorFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        // No filter is made unless both a tint list and a mode are given. Otherwise the color for
        // the drawable's current state is used, or 0 when no state in the list matches.
        if (colorStateList == null || mode == null) {
            return null;
        }
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }

    // Walks up the caller frames to the nearest undispatched marker and resumes it with the given context and state
    public static final UndispatchedCoroutine resumeParentContinuation(Continuation continuation, CoroutineContext coroutineContext, Object state) {
        // Nothing is done unless the continuation can be walked frame by frame and the context
        // carries the UndispatchedKey element.
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        if (coroutineContext.get(UndispatchedKey.KEY) == null) {
            return null;
        }
        CoroutineStackFrame coroutineStackFrame = (CoroutineStackFrame) continuation;
        while (true) {
            // A DispatchedCoroutine ends the search with null. Otherwise the walk stops at the
            // first caller frame that is an UndispatchedCoroutine, or at the top of the stack. The
            // starting frame itself is never returned as the marker.
            if (coroutineStackFrame instanceof DispatchedCoroutine) {
                coroutineStackFrame = null;
                break;
            }
            coroutineStackFrame = coroutineStackFrame.getCallerFrame();
            if (coroutineStackFrame == null) {
                break;
            }
            if (coroutineStackFrame instanceof UndispatchedCoroutine) {
                break;
            }
        }
        UndispatchedCoroutine undispatchedMarker = (UndispatchedCoroutine) coroutineStackFrame;
        if (undispatchedMarker != null) {
            // The context and state go to the marker that was found; the caller gets that marker
            // back, or null when none was found.
            undispatchedMarker.saveThreadContext(coroutineContext, state);
        }
        return undispatchedMarker;
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception escapes without the caller declaring it.
        // The RuntimeException return type only lets call sites write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
