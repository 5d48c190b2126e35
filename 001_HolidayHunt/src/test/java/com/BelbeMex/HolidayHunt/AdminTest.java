/*
 * Runs console scripts through StandIn and checks the admin side of the plug-in by what it prints:
 * which start-ups it refuses or warns about, the answers to stats, reload, version and wrong
 * usage, and the update notice on join. Each test builds its own StandIn from CONFIG, or from a
 * variant made with replace or an appended line, then matches text with has and count over
 * everything printed so far.
 */
package com.BelbeMex.HolidayHunt;

import static com.BelbeMex.HolidayHunt.StandIn.CONFIG;
import static com.BelbeMex.HolidayHunt.StandIn.GIVE;
import static com.BelbeMex.HolidayHunt.StandIn.JOIN;
import static com.BelbeMex.HolidayHunt.StandIn.PREFIX;
import static com.BelbeMex.HolidayHunt.StandIn.count;
import static com.BelbeMex.HolidayHunt.StandIn.has;
import static com.BelbeMex.HolidayHunt.StandIn.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * What server admins use and see.
 */
class AdminTest {

    private static final String LINK = "https://www.spigotmc.org/resources/holidayhunt.97167/";

    /**
     * The version check is a prefix check: 1.8 and 1.9 are refused, 1.18 and 1.19 pass.
     */
    @Test
    void startUpGuards() throws Exception {
        // On 1.8.8 the plug-in disables itself at start-up, so the server answers Alex's give as
        // an unknown command.
        StandIn old = new StandIn("1.8.8-R0.1-SNAPSHOT", CONFIG);
        has(old.run(JOIN, GIVE),
                "[HolidayHunt] WARNING: §cUnfortunately HolidayHunt is not supported in this version! Please use at least version 1.10!",
                "[Alex] Unknown command: holidayhunt give");
        assertFalse(old.plugin.isEnabled());
        assertFalse(new StandIn("1.9.4-R0.1-SNAPSHOT", CONFIG).plugin.isEnabled());
        assertTrue(new StandIn("1.18.2-R0.1-SNAPSHOT", CONFIG).plugin.isEnabled());
        assertTrue(new StandIn("1.19.4-R0.1-SNAPSHOT", CONFIG).plugin.isEnabled());

        StandIn summer = new StandIn(CONFIG.replace("CHRISTMAS", "SUMMER"));
        has(summer.run(), "[HolidayHunt] WARNING: §cInvalid holiday mode in config.yml! Please check your config! Plugin will be disabled!");
        assertFalse(summer.plugin.isEnabled());

        // A rewardCommands key at the top level, outside Commands, is enough to draw the
        // old-version warning, and start-up still goes on.
        StandIn oldConfig = new StandIn(CONFIG + "rewardCommands: []\n");
        has(oldConfig.run(), "[HolidayHunt] WARNING: §cYou updated from an old version!");
        assertTrue(oldConfig.plugin.isEnabled());
    }

    @Test
    void statsCountPlayersAndCompletedPlayers() throws Exception {
        // Of three players who joined, Alex finds both of the two heads and Bob finds one, so one
        // of three has completed, printed as 33%.
        String out = new StandIn(CONFIG).run(JOIN, "join Bob", "join Cara", GIVE, GIVE, "place Alex 1 64 1", "place Alex 2 64 2",
                "click Alex 1 64 1", "click Alex 2 64 2", "click Bob 1 64 1", "papi Cara %HolidayHunt_found%", "as Alex holidayhunt stats", "stop");
        has(out, PREFIX + "§cPlayers: 3", PREFIX + "§cCompleted Players: §61 (33%)");
    }

    /**
     * After a reload the old mode's heads are heads of another owner: they do nothing.
     */
    @Test
    void reloadRereadsTheModeAndRefusesAnInvalidOne() throws Exception {
        StandIn standIn = new StandIn(CONFIG);
        standIn.run(JOIN, GIVE, "place Alex 1 64 1");
        standIn.write("plugins/HolidayHunt/config.yml", CONFIG.replace("CHRISTMAS", "EASTER"));
        has(standIn.run("as Alex holidayhunt reload", GIVE, "place Alex 2 64 2", "click Alex 1 64 1", "click Alex 2 64 2"),
                "[Alex] §x§F§F§0§0§0§0[Easter] §a§aHolidayHunt has been reloaded!", "You received a EASTER collectible!");
        // Alex's click on the CHRISTMAS head at 1 64 1 left no entry, so only the EASTER head's
        // block is stored.
        assertEquals("FoundCollectibles:\n- world,2,64,2\n", read(standIn.playerData("Alex")));
        standIn.write("plugins/HolidayHunt/config.yml", CONFIG.replace("CHRISTMAS", "SUMMER"));
        // On reload, an invalid mode gets this answer instead of the start-up warning.
        has(standIn.run("as Alex holidayhunt reload", "stop"), "§cConfig could not be reloaded: Invalid holiday mode!");
    }

    @Test
    void versionAndUpdateNotice() throws Exception {
        StandIn standIn = new StandIn(CONFIG);
        String out = standIn.run(JOIN, "as Alex holidayhunt version");
        has(out, PREFIX + "§aYou are running HolidayHunt version 1.0.0");
        assertFalse(out.contains("latest version"));
        // CONFIG turns update checking off, so the test sets the checker's two result fields
        // itself to make a newer version look available.
        standIn.plugin.updateChecker.newestVersion = "9.9.9";
        standIn.plugin.updateChecker.updateAvailable = true;
        // Dana joins as op after the fields are set and gets the notice once; Bob, no op, gets
        // nothing; Alex joined before the fields were set and is not notified.
        out = standIn.run("as Alex holidayhunt version", "join Dana op", "join Bob", "stop");
        has(out, PREFIX + "§cYou are not running the latest version! The latest version is 9.9.9",
                PREFIX + "§cYou can download the latest version here: " + LINK,
                "[Christmas] §a HolidayHunt has a newer version available! Click here to download! (click: " + LINK + ")");
        assertEquals(1, count(out, "newer version available"));
        assertFalse(out.contains("[Bob]"));
    }

    @Test
    void permissionAndUsageAnswers() throws Exception {
        // Console stats is refused with Send this ingame, and both a bare holidayhunt and one with
        // an unknown argument print the usage, hence the count of two.
        String out = new StandIn(CONFIG).run(JOIN, "join Bob", "as Bob holidayhunt give", "holidayhunt stats", "as Alex holidayhunt",
                "as Alex holidayhunt foo", "stop");
        has(out, "[Bob] §cYou do not have permission to use this!", "[CONSOLE] §cSend this ingame!");
        assertEquals(2, count(out, PREFIX + "§cUsage: /holidayhunt <give | reload | version>"));
    }
}
