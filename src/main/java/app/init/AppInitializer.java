/*
 * Creates startup components and caches each result by class. discoverComponents reads a string
 * resource, takes the classes from the Bundle that implement Initializer, and passes each one to
 * initializeComponent with a single shared set. initializeComponent builds a component's
 * dependencies first, depth first. It uses that set as the chain of classes still being built, so
 * a dependency loop is caught.
 */
package app.init;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.bundles.BundleFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer
{
    public static final Object LOCK = new Object();
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;

    public AppInitializer(final Context context)
    {
        // Keeps the application context, so the singleton holds no reference to a shorter-lived
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(final Context context)
    {
        if (AppInitializer.instance == null)
        {
            synchronized (AppInitializer.LOCK)
            {
                if (AppInitializer.instance == null)
                {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }

    public final void discoverComponents(final Bundle bundle)
    {
        final String string = this.context.getString(2132082848);
        if (bundle == null)
        {
            return;
        }
        try
        {
            final HashSet set = new HashSet();
            // Bundle keys whose value equals the marker string name initializer classes
            for (final String next : bundle.keySet())
            {
                if (string.equals(bundle.getString(next, null)))
                {
                    final Class clazz = Class.forName(next);
                    if (Initializer.class.isAssignableFrom(clazz))
                    {
                        this.discoveredClasses.add(clazz);
                    }
                }
            }
            // Runs over every class discovered so far, including classes from earlier calls;
            // classes that are already built come straight from the cache.
            for (final Class clazz : (HashSet<Class>) this.discoveredClasses)
            {
                this.initializeComponent(clazz, set);
            }
        }
        catch (ClassNotFoundException cause)
        {
            throw new StartupException(cause);
        }
    }

    public final Object initializeComponent(final Class<?> clazz, final HashSet set)
    {
        final boolean traced = BundleFactory.isTracingEnabled();
        try
        {
            if (traced)
            {
                Trace.beginSection(clazz.getSimpleName());
            }
            // The set holds the classes on the current creation path. Example: A depends on B and
            // B depends on A. A and B are added, then B asks for A, which is already in the set,
            // so this throws.
            if (set.contains(clazz))
            {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }
            Object result;
            // Uses containsKey, so a component whose create returned null still counts as built.
            if (this.initializedComponents.containsKey(clazz))
            {
                result = this.initializedComponents.get(clazz);
            }
            else
            {
                set.add(clazz);
                try
                {
                    final Initializer initializer = (Initializer)clazz.getDeclaredConstructor().newInstance();
                    final List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty())
                    {
                        for (final Class clazz2 : (List<Class>) dependencies)
                        {
                            // The results are unused here; dependencies are built only so they
                            // exist, cached, before this create runs.
                            if (!this.initializedComponents.containsKey(clazz2))
                            {
                                this.initializeComponent(clazz2, set);
                            }
                        }
                    }
                    result = initializer.create(this.context);
                    // Removed only when create succeeds. Any failure, including a cycle found in a
                    // nested call, is wrapped in StartupException, and wrapped again at each outer
                    // level.
                    set.remove(clazz);
                    this.initializedComponents.put(clazz, result);
                }
                catch (Throwable cause)
                {
                    throw new StartupException(cause);
                }
            }
            return result;
        }
        finally
        {
            Trace.endSection();
        }
    }
}
