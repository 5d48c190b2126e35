package com.BelbeMex.HolidayHunt.utils;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class SchedulerUtil {

    /**
     * This can be reset to false below if the global scheduler methods cannot be cached. When it
     * stays true, GET_GLOBAL_SCHEDULER and GLOBAL_RUN are set, and runTask relies on that.
     */
    public static boolean IS_FOLIA = false;

    // Flag to indicate if the modern, version-specific async API should be used.
    private static final boolean MODERN_ASYNC_AVAILABLE;

    // Cached Method objects for Paper's async scheduler.
    private static final Method GET_ASYNC_SCHEDULER;
    private static final Method RUN_NOW;
    private static final Method RUN_AT_FIXED_RATE;

    // Cached Method objects for Folia's main thread scheduler (using getGlobalRegionScheduler).
    private static final Method GET_GLOBAL_SCHEDULER;
    private static final Method GLOBAL_RUN;

    static {
        // 1. Detect if the server is running Folia, which uses a different scheduler than Paper.
        try {
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            IS_FOLIA = true;
        } catch (ClassNotFoundException ignored) { /* Not Folia */ }

        // 2. Detect if the modern, version-specific async API is available.
        Method getAsync = null, runNow = null, runAtFixed = null;
        boolean asyncAvailable = false;
        try {
            getAsync = Bukkit.class.getMethod("getAsyncScheduler");
            Class<?> asyncSchedulerClass = getAsync.getReturnType();
            runNow = asyncSchedulerClass.getMethod("runNow", Plugin.class, Consumer.class);
            runAtFixed = asyncSchedulerClass.getMethod("runAtFixedRate", Plugin.class, Consumer.class, long.class, long.class, TimeUnit.class);
            // This is only reached when all three methods resolve, so the cached methods are
            // non-null whenever MODERN_ASYNC_AVAILABLE is true.
            asyncAvailable = true;
        } catch (ReflectiveOperationException ignored) { /* Not available */ }
        
        // The final fields are filled from locals after the try, because assigning them inside the
        // try could assign them twice when the catch runs.
        MODERN_ASYNC_AVAILABLE = asyncAvailable;
        GET_ASYNC_SCHEDULER = getAsync;
        RUN_NOW = runNow;
        RUN_AT_FIXED_RATE = runAtFixed;

        // 3. For Folia, cache the main task runner (for global tasks).
        Method getGlobal = null, globalRun = null;

        if (IS_FOLIA) {
            try {
                Class<?> globalSchedulerClass = Class.forName("io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler");

                getGlobal = Bukkit.class.getMethod("getGlobalRegionScheduler");
                globalRun = globalSchedulerClass.getMethod("run", Plugin.class, Consumer.class);
            } catch (ReflectiveOperationException e) {
                Bukkit.getLogger().severe("Failed to cache Folia scheduler methods via reflection. Folia support will be disabled.");
                e.printStackTrace();
                // With the flag cleared, runTask goes straight to the Bukkit scheduler instead of
                // calling null Method objects.
                IS_FOLIA = false; // Disable Folia support if reflection fails.
            }
        }
		
		GET_GLOBAL_SCHEDULER = getGlobal;
        GLOBAL_RUN = globalRun;
        
    }

    /**
     * Runs a one-time task asynchronously. Intelligently calls the best available API.
     */
    public static void runAsync(Plugin plugin, Runnable task) {
        if (MODERN_ASYNC_AVAILABLE) {
            // Use the modern, version-specific API if it exists.
            try {
                Object asyncScheduler = GET_ASYNC_SCHEDULER.invoke(null);
                // The scheduler passes its task handle to the Consumer. The handle is ignored and
                // only the Runnable is run.
                Consumer<?> taskConsumer = scheduledTask -> task.run();
                RUN_NOW.invoke(asyncScheduler, plugin, taskConsumer);
                return;
            } catch (ReflectiveOperationException e) {
                // After a reflective failure, control falls through so the task is still submitted
                // through the Bukkit scheduler.
                e.printStackTrace();
            }
        }
        // Fallback to the standard Bukkit async task method.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, task);
    }

    /**
     * Runs a repeating task asynchronously. Intelligently calls the best available API.
     */
    public static void runRepeatingAsync(Plugin plugin, Runnable task, long delayTicks, long periodTicks) {
		if (MODERN_ASYNC_AVAILABLE) {
			// Use the modern, version-specific API for the repeating task.
			try {
				// Convert ticks (1/20th of a second) to milliseconds for the API.
				long delayMs = delayTicks * 50L;
				long periodMs = periodTicks * 50L;
		
				Object asyncScheduler = GET_ASYNC_SCHEDULER.invoke(null);
				Consumer<?> taskConsumer = scheduledTask -> task.run();
		
				RUN_AT_FIXED_RATE.invoke(asyncScheduler, plugin, taskConsumer, delayMs, periodMs, TimeUnit.MILLISECONDS);
				return;
	
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
		// Fallback to the standard Bukkit repeating task method.
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, task, delayTicks, periodTicks);
	}


    /**
     * Runs a one-time task on the main server thread (or Folia's global region thread).
     * This method handles both Paper and Folia.
     */
    public static void runTask(Plugin plugin, Runnable task) {
        if (IS_FOLIA) {
            try {
                Object globalScheduler = GET_GLOBAL_SCHEDULER.invoke(null);
                Consumer<?> taskConsumer = scheduledTask -> task.run();
                GLOBAL_RUN.invoke(globalScheduler, plugin, taskConsumer);
                return;
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
		// Fallback to the standard Bukkit task method for Paper
        Bukkit.getScheduler().runTask(plugin, task);
    }

}
