/*
 * Runs startup initializers named in a metadata bundle, once per process, through a lazily created
 * singleton. discoverComponents picks out the keys whose value equals the startup marker string
 * and that name Initializer classes, then initializes each. initializeComponent builds
 * dependencies first, depth first, caches each created result in mInitialized and uses the
 * caller's in-progress set to detect cycles. Any failure inside a component is rethrown as
 * StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.pellania.portraitmode.R;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
   /**
    * volatile lets the unlocked null check in getInstance see a fully built instance.
    */
   public static volatile AppInitializer sInstance;
   public static final Object sLock = new Object();
   public final Context mContext;
   public final HashSet mDiscovered;
   public final HashMap mInitialized;

   public AppInitializer(Context context) {
      // Only the application context is kept, so the singleton does not hold the caller's context.
      this.mContext = context.getApplicationContext();
      this.mDiscovered = new HashSet<>();
      this.mInitialized = new HashMap<>();
   }

   public static AppInitializer getInstance(Context context) {
      if (sInstance == null) {
         synchronized (sLock) {
            if (sInstance == null) {
               // Only the first caller's context is used; later arguments are ignored.
               sInstance = new AppInitializer(context);
            }
         }
      }
      return sInstance;
   }

   // Collects the component classes whose metadata value matches the startup marker and initializes them.
   public final void discoverComponents(Bundle metadata) {
      String startup = this.mContext.getString(R.string.androidx_startup);
      if (metadata != null) {
         try {
            HashSet initializing = new HashSet<>();
            Iterator<String> keys = metadata.keySet().iterator();
            while (keys.hasNext()) {
               String key = keys.next();
               if (startup.equals(metadata.getString(key, null))) {
                  Class component = Class.forName(key);
                  // Classes that do not implement Initializer are skipped. A key naming an
                  // unknown class aborts discovery with the wrapped exception.
                  if (Initializer.class.isAssignableFrom(component)) {
                     this.mDiscovered.add(component);
                  }
               }
            }
            // Components already created as dependencies of earlier ones come back from the cache.
            for (Class component : (HashSet<Class>) this.mDiscovered) {
               initializeComponent(component, initializing);
            }
         } catch (ClassNotFoundException e) {
            throw new StartupException(e);
         }
      }
   }

   public final Object initializeComponent(Class component, HashSet initializing) {
      boolean tracing = androidx.tracing.Trace.isEnabled();
      try {
         if (tracing) {
            Trace.beginSection(component.getSimpleName());
         }
         // For example, A lists B and B lists A. A and B enter the set, the nested call for A
         // throws, and each enclosing call rethrows it as StartupException.
         if (initializing.contains(component)) {
            throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
         }
         Object result;
         if (!this.mInitialized.containsKey(component)) {
            initializing.add(component);
            try {
               // A component without an accessible no-argument constructor fails here and is
               // rethrown as StartupException.
               Initializer instance = (Initializer) component.getDeclaredConstructor().newInstance();
               List dependencies = instance.dependencies();
               if (!dependencies.isEmpty()) {
                  for (Class dependency : (List<Class>) dependencies) {
                     if (!this.mInitialized.containsKey(dependency)) {
                        initializeComponent(dependency, initializing);
                     }
                  }
               }
               result = instance.create(this.mContext);
               // The component leaves the in-progress set only after create succeeds, just before
               // its result is cached.
               initializing.remove(component);
               this.mInitialized.put(component, result);
            } catch (Throwable t) {
               throw new StartupException(t);
            }
         } else {
            result = this.mInitialized.get(component);
         }
         return result;
      } finally {
         Trace.endSection();
      }
   }
}
