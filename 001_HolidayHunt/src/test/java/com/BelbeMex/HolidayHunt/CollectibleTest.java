/*
 * Plays hunts through StandIn console scripts and checks what a player sees, hears and has stored.
 * It also checks what other plug-ins get: the found and reward events and the placeholders. Heads
 * are handed out with give, set down with place and found with click at block coordinates. A find
 * is checked in the output, in the player's data file and in the lines that listen records.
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

import com.BelbeMex.HolidayHunt.events.CollectibleFoundEvent;
import com.BelbeMex.HolidayHunt.events.CollectibleRewardEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

/**
 * What players and other plug-ins use.
 */
class CollectibleTest {

    /**
     * Two heads on neighbouring blocks; with totalCollectibles: 2 in CONFIG, finding both
     * completes the hunt.
     */
    private static final String[] TWO_HEADS = {JOIN, GIVE, GIVE, "place Alex 10 64 10", "place Alex 11 64 10"};

    /**
     * Registers a listener for the plug-in and returns the list it writes to: one line per event,
     * in firing order, growing as later runs fire events.
     */
    private static List<String> listen(StandIn standIn) {
        List<String> events = new ArrayList<>();
        standIn.server.registerEvents(new Listener() {
            @EventHandler
            public void onFound(CollectibleFoundEvent e) {
                Location loc = e.getLocation();
                // The event's location is the block corner, so block 10 64 10 prints 10.0 64.0
                // 10.0, while the particles appear at 10.5 64.0 10.5.
                events.add(e.getPlayer().getName() + " found " + loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
            }

            @EventHandler
            public void onReward(CollectibleRewardEvent e) {
                events.add(e.getPlayer().getName() + " rewarded");
            }
        }, standIn.plugin);
        return events;
    }

    @Test
    void giveHandsOutTheHeadOfTheMode() throws Exception {
        has(new StandIn(CONFIG).run(JOIN, GIVE, "inventory Alex", "stop"),
                "[Alex] PLAYER_HEAD x1 \"CHRISTMAS Collectible\" lore null owner dca29a3a-76d3-4979-88a2-2da034b99212");
        // CUSTOM takes the head owner from Custom.uuid and adds lore about a missing skin, whereas
        // the CHRISTMAS head has no lore.
        has(new StandIn(CONFIG.replace("CHRISTMAS", "CUSTOM\nCustom: {uuid: 11111111-2222-3333-4444-555555555555}")).run(JOIN, GIVE, "inventory Alex", "stop"),
                "You received a CUSTOM collectible!",
                "[Alex] PLAYER_HEAD x1 \"CUSTOM Collectible\" lore [§cThis head might not have a skin,, §cbut it should appear after it, "
                        + "§chas been placed down!] owner 11111111-2222-3333-4444-555555555555");
    }

    @Test
    void firstFindIsStoredAnnouncedAndFired() throws Exception {
        StandIn standIn = new StandIn(CONFIG);
        List<String> events = listen(standIn);
        String out = standIn.run(JOIN, GIVE, "place Alex 10 64 10", "click Alex 10 64 10", "stop");
        // The found command runs from the console, and its Unknown command answer shows it was
        // dispatched with %player%, %found% and %total% filled in.
        has(out, PREFIX + "§x§0§0§F§F§0§0Found §l1/2", "[Alex] sound ENTITY_PLAYER_LEVELUP",
                "[Alex] particle VILLAGER_HAPPY x1 at 10.5 64.0 10.5", "[CONSOLE] Unknown command: say Alex found 1/2");
        assertEquals("FoundCollectibles:\n- world,10,64,10\n", read(standIn.playerData("Alex")));
        assertEquals(Arrays.asList("Alex found world 10.0 64.0 10.0"), events);
    }

    @Test
    void sameHeadAgainIsAlreadyFoundAndNothingIsStored() throws Exception {
        StandIn standIn = new StandIn(CONFIG);
        standIn.run(JOIN, GIVE, "place Alex 10 64 10", "click Alex 10 64 10");
        // Kept so the test can show that the second click leaves the data file exactly as it was.
        String stored = read(standIn.playerData("Alex"));
        has(standIn.run("click Alex 10 64 10", "stop"), PREFIX + "You already found this collectible! (1/2)",
                "[Alex] sound ENTITY_VILLAGER_NO", "[Alex] particle SQUID_INK x3 at 10.5 64.0 10.5");
        assertEquals(stored, read(standIn.playerData("Alex")));
    }

    /**
     * Finds are keyed on the block, so two heads count though the player has not moved; the reward
     * runs once, and later clicks only answer alreadyCompleted.
     */
    @Test
    void lastHeadCompletesTheHuntOnce() throws Exception {
        StandIn standIn = new StandIn(CONFIG);
        List<String> events = listen(standIn);
        standIn.run(TWO_HEADS);
        // The second distinct head completes the hunt, with one reward command and one reward
        // event; the two clicks after it answer already completed and fire no event.
        String out = standIn.run("click Alex 10 64 10", "click Alex 11 64 10", "click Alex 11 64 10", "click Alex 10 64 10", "stop");
        has(out, PREFIX + "You found all 2 collectibles!", "[Alex] sound UI_TOAST_CHALLENGE_COMPLETE", "[CONSOLE] Unknown command: reward Alex 2");
        assertEquals(1, count(out, "reward Alex"));
        assertEquals(2, count(out, PREFIX + "You already found all 2 collectibles!"));
        assertEquals(Arrays.asList("Alex found world 10.0 64.0 10.0", "Alex found world 11.0 64.0 10.0", "Alex rewarded"), events);
    }

    @Test
    void blocksThatAreNoHeadAndOffHandClicksDoNothing() throws Exception {
        StandIn standIn = new StandIn(CONFIG);
        String before = standIn.run(JOIN, GIVE, "place Alex 10 64 10");
        // An off-hand click on the placed head and a click where no head was placed print nothing
        // more and create no data file.
        assertEquals(before, standIn.run("click Alex 10 64 10 off", "click Alex 5 5 5", "stop"));
        assertFalse(standIn.playerData("Alex").exists());
    }

    @Test
    void needPermissionTurnsAwayPlayersWithoutIt() throws Exception {
        // Bob joined without op and is turned away with the needPermission message, while Alex, an
        // op, still finds the head.
        StandIn standIn = new StandIn(CONFIG.replace("needPermission: false", "needPermission: true"));
        String out = standIn.run(JOIN, "join Bob", GIVE, "place Alex 10 64 10", "click Bob 10 64 10");
        has(out, "[Bob] §x§F§F§0§0§0§0[Christmas] §a§cNo permission");
        assertFalse(standIn.playerData("Bob").exists());
        has(standIn.run("click Alex 10 64 10", "stop"), "Found §l1/2");
    }

    @Test
    void placeholdersAnswerForThePlayer() throws Exception {
        StandIn standIn = new StandIn(CONFIG);
        standIn.run(TWO_HEADS);
        // Each known key gets Alex's value: completed is 1 once all heads are found, and mode is
        // the capitalised Christmas. An unknown key stays as written.
        has(standIn.run("click Alex 10 64 10", "click Alex 11 64 10",
                "papi Alex %HolidayHunt_found%/%HolidayHunt_total% %HolidayHunt_mode% %HolidayHunt_completed% %HolidayHunt_other%", "stop"),
                "\n2/2 Christmas 1 %HolidayHunt_other%\n");
    }

    @Test
    void colourCodesAndModeInThePrefixBecomeSectionCodes() throws Exception {
        // The prefix's &#FF0000 and %mode% are translated, and the prefix's trailing &a plus the
        // &a that opens the give message make §a§a.
        has(new StandIn(CONFIG).run(JOIN, GIVE, "stop"), "[Alex] §x§F§F§0§0§0§0[Christmas] §a§aYou received a CHRISTMAS collectible!");
    }
}
