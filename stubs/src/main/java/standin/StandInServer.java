/* Stand-in server (no Spigot or Paper server can be had here): it loads plug-ins by their
 * plugin.yml, enables them, and lets players act from console lines (see the README). It is the
 * Server, PluginManager, BukkitScheduler, UnsafeValues and console that the Bukkit API hands on to.
 * PlaceholderAPI counts as installed. Start: java -jar stand-in-server.jar <plug-in jar>... */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.UnsafeValues;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, UnsafeValues, ConsoleCommandSender {
    /**
     * Every scheduling call returns this same handle, so tasks cannot be told apart or cancelled
     * through it.
     */
    private static final BukkitTask TASK = new BukkitTask() { };
    public final File pluginsFolder;
    final PrintStream out;
    private final String bukkitVersion;
    private final Logger logger;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<Plugin> enabled = ConcurrentHashMap.newKeySet();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<PluginCommand, Plugin> owners = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final StandInWorld world = new StandInWorld();
    private final ScheduledExecutorService tasks = Executors.newScheduledThreadPool(4, task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Data goes to folder/plugins; bukkitVersion is what getBukkitVersion answers.
     */
    public StandInServer(File folder, String bukkitVersion, PrintStream out) {
        this.pluginsFolder = new File(folder, "plugins");
        this.bukkitVersion = bukkitVersion;
        this.out = out;
        this.logger = logger("Server");
        Bukkit.setServer(this);
        // The proxy's handler gives null for every method but getName, and this entry is never
        // added to the enabled set.
        plugins.put("PlaceholderAPI", (Plugin) Proxy.newProxyInstance(Plugin.class.getClassLoader(), new Class<?>[]{Plugin.class},
                (proxy, method, args) -> method.getName().equals("getName") ? "PlaceholderAPI" : null));
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        StandInServer server = new StandInServer(new File("."), System.getProperty("bukkit.version", "1.20.4-R0.1-SNAPSHOT"), out);
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[]{new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        server.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        server.stop();
    }

    /**
     * Creates the main class that plugin.yml on this class loader names, registers its commands
     * and enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugins.put(plugin.getName(), plugin);
        Constructor<PluginCommand> create = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
        create.setAccessible(true);
        Map<String, Object> declared = (Map<String, Object>) yml.get("commands");
        if (declared != null) {
            for (String name : declared.keySet()) {
                PluginCommand command = create.newInstance(name, plugin);
                commands.put(name.toLowerCase(), command);
                owners.put(command, plugin);
            }
        }
        enabled.add(plugin);
        plugin.onEnable();
    }

    /**
     * Runs console lines; "stop" stops the server.
     */
    public void console(BufferedReader in) throws IOException, InterruptedException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().equals("stop")) {
                stop();
                return;
            }
            try {
                run(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    /**
     * Waits for the one-off tasks that are running, ends the repeating ones, disables the plug-ins.
     */
    public void stop() throws InterruptedException {
        tasks.shutdown();
        tasks.awaitTermination(1, TimeUnit.MINUTES);
        for (Plugin plugin : new ArrayList<>(enabled)) {
            disablePlugin(plugin);
        }
    }

    private void run(String line) {
        String[] words = line.split(" ");
        StandInPlayer player = players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "join":
                player = new StandInPlayer(this, words[1], words.length > 2 && words[2].equals("op"), world);
                players.put(words[1], player);
                callEvent(new PlayerJoinEvent(player));
                break;
            case "as":
                dispatchCommand(player, line.split(" ", 3)[2]);
                break;
            case "place":
                StandInBlock block = block(words);
                ItemStack item = player.items.remove(0);
                String owner = ((StandInMeta) item.getItemMeta()).owner;
                block.type = item.getType() == Material.PLAYER_HEAD ? Material.PLAYER_HEAD
                        : item.getType() == Material.SKULL_ITEM ? Material.SKULL : Material.AIR;
                block.owner = owner == null ? null : UUID.fromString(owner);
                break;
            case "click":
                callEvent(new PlayerInteractEvent(player, block(words),
                        words.length > 5 && words[5].equals("off") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND));
                break;
            case "inventory":
                for (ItemStack stack : player.items) {
                    player.sendMessage(stack.toString());
                }
                break;
            case "papi":
                out.println(PlaceholderAPI.setPlaceholders(player, line.split(" ", 3)[2]));
                break;
            default:
                dispatchCommand(this, line);
        }
    }

    private StandInBlock block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    public Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    public PluginCommand command(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean isEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    // Server

    @Override
    public String getName() {
        // This class is both Server and console sender; Bukkit's Server.getName gives the
        // implementation's name, but here both answer as the console.
        return "CONSOLE";
    }

    @Override
    public String getVersion() {
        return "StandIn (MC: " + bukkitVersion.split("-")[0] + ")";
    }

    @Override
    public String getBukkitVersion() {
        return bukkitVersion;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * Runs a plug-in's command; a line that no enabled plug-in declares is answered "Unknown
     * command".
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || !enabled.contains(owners.get(command))) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        // The executor is called directly: unlike Bukkit, no command permission is checked and no
        // usage message follows a false result.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public UnsafeValues getUnsafe() {
        return this;
    }

    // ConsoleCommandSender

    @Override
    public void sendMessage(String message) {
        out.println("[CONSOLE] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    // PluginManager

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Listeners stay registered, though callEvent skips them, and the plug-in's tasks keep
        // running, whereas Bukkit unregisters the listeners and cancels the tasks.
        if (enabled.remove(plugin)) {
            ((JavaPlugin) plugin).onDisable();
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, while Bukkit also takes the listener class's own
        // non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[]{plugin, listener, method});
            }
        }
    }

    /**
     * Calls the event methods of enabled plug-ins' listeners whose parameter type takes the event.
     */
    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            // Handlers run in registration order, with no EventPriority ordering as in Bukkit.
            if (enabled.contains(handler[0]) && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace(out);
                }
            }
        }
    }

    // BukkitScheduler: a tick is 50 ms.

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // Runs the task at once on the calling thread, while Bukkit runs it on the main thread at
        // the next tick.
        task.run();
        return TASK;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        tasks.execute(task);
        return TASK;
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delayTicks, long periodTicks) {
        // With a 3-tick delay and a 20-tick period, the first run is at 150 ms and repeats follow
        // every 1000 ms; if a run throws, the executor silently stops repeating, while Bukkit logs
        // the exception and keeps the timer.
        tasks.scheduleAtFixedRate(task, delayTicks * 50, periodTicks * 50, TimeUnit.MILLISECONDS);
        return TASK;
    }

    // UnsafeValues

    /**
     * Applies the display name, SkullOwner Id and textures Value of the SNBT text to the stack.
     */
    @Override
    public ItemStack modifyItemStack(ItemStack stack, String arguments) {
        StandInMeta meta = (StandInMeta) stack.getItemMeta();
        Matcher name = Pattern.compile("Name:\"((?:\\\\.|[^\"\\\\])*)\"").matcher(arguments);
        if (name.find()) {
            meta.setDisplayName(BaseComponent.toPlainText(ComponentSerializer.parse(name.group(1).replaceAll("\\\\(.)", "$1"))));
        }
        meta.owner = find(arguments, "Id");
        meta.texture = find(arguments, "Value");
        stack.setItemMeta(meta);
        return stack;
    }

    private static String find(String arguments, String key) {
        Matcher matcher = Pattern.compile(key + ":\"([^\"]*)\"").matcher(arguments);
        return matcher.find() ? matcher.group(1) : null;
    }
}
