/*
 * Creates one server per test in a new temporary folder and writes config files there before the
 * server loads the plug-in. It gives the tests console scripts, text matching and each player's
 * data file. All output goes to one buffer that is never cleared, so run returns everything
 * printed since construction, earlier runs included.
 */
package com.BelbeMex.HolidayHunt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * The stand-in server started in a temporary folder, as the README's start does, with the plug-in
 * from the test class path and a config of the test's. bStats and the update checker stay off, so
 * no test reaches the network.
 */
final class StandIn {
    /**
     * Two collectibles and no permission needed; %player%, %found% and %total% in the found and
     * reward commands come back filled in, in the console's Unknown command lines.
     */
    static final String CONFIG = "holidayMode: CHRISTMAS\ntotalCollectibles: 2\nupdateChecker: false\n"
            + "Settings: {needPermission: false}\nMessages: {prefix: '&#FF0000[%mode%] &a', found: '&#00FF00Found &l%found%/%total%', needPermission: '&cNo permission'}\n"
            + "Commands: {foundCommands: ['say %player% found %found%/%total%'], rewardCommands: ['reward %player% %total%']}\n";
    /**
     * What Alex sees before each message: the translated prefix, with Christmas for %mode% and a
     * trailing §a.
     */
    static final String PREFIX = "[Alex] \u00a7x\u00a7F\u00a7F\u00a70\u00a70\u00a70\u00a70[Christmas] \u00a7a";
    static final String JOIN = "join Alex op";
    static final String GIVE = "as Alex holidayhunt give";

    final File folder;
    final StandInServer server;
    final HolidayHunt plugin;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    StandIn(String version, String config) throws Exception {
        folder = Files.createTempDirectory("holidayhunt").toFile();
        write("plugins/bStats/config.yml", "enabled: false\n");
        // With null no config is written, so the plug-in writes its bundled config.yml, as
        // StartTest checks.
        if (config != null) {
            write("plugins/HolidayHunt/config.yml", config);
        }
        // Autoflush is on, so each println reaches the buffer before run reads it.
        server = new StandInServer(folder, version, new PrintStream(output, true, "UTF-8"));
        server.load(StandIn.class.getClassLoader());
        plugin = (HolidayHunt) server.getPlugin("HolidayHunt");
    }

    StandIn(String config) throws Exception {
        this("1.20.4-R0.1-SNAPSHOT", config);
    }

    void write(String path, String text) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Types the console lines and answers all that the server has printed so far.
     */
    String run(String... lines) throws Exception {
        server.console(new BufferedReader(new StringReader(String.join("\n", lines))));
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    static void has(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line), line + " not in:\n" + out);
        }
    }

    static int count(String out, String line) {
        // Pattern.quote makes § and brackets literal, and limit -1 keeps trailing empty pieces, so
        // the piece count minus one counts occurrences: "a x b x" split on "x" gives three pieces,
        // two occurrences.
        return out.split(Pattern.quote(line), -1).length - 1;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    File playerData(String name) {
        // nameUUIDFromBytes always gives the same id for the same name, so the file is found from
        // the name alone.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return new File(folder, "plugins/HolidayHunt/PlayerData/" + id + ".yml");
    }
}
