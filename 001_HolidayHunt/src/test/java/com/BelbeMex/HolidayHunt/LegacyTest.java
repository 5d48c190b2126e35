/*
 * Starts the plug-in on a 1.12.2 server, where it runs in legacy mode. Without a Particles setting
 * it warns and disables itself. With VILLAGER_HAPPY for alreadyFound it starts, and give hands out
 * a SKULL_ITEM:3 head instead of PLAYER_HEAD. Placing and clicking that head then counts as a
 * find.
 */
package com.BelbeMex.HolidayHunt;

import static com.BelbeMex.HolidayHunt.StandIn.CONFIG;
import static com.BelbeMex.HolidayHunt.StandIn.GIVE;
import static com.BelbeMex.HolidayHunt.StandIn.JOIN;
import static com.BelbeMex.HolidayHunt.StandIn.PREFIX;
import static com.BelbeMex.HolidayHunt.StandIn.has;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * Legacy servers, in a JVM of its own: the legacy flag, once set, stays for the JVM.
 */
class LegacyTest {

    private static final String LEGACY = "1.12.2-R0.1-SNAPSHOT";

    @Test
    void legacyServersNeedTheirOwnParticleThenUseSkulls() throws Exception {
        StandIn squidInk = new StandIn(LEGACY, CONFIG);
        has(squidInk.run(), "[HolidayHunt] WARNING: You are running HolidayHunt with an older version of Minecraft.",
                "[HolidayHunt] WARNING: §cYou are using legacy mode of HolidayHunt!");
        assertFalse(squidInk.plugin.isEnabled());

        has(new StandIn(LEGACY, CONFIG + "Particles: {alreadyFound: VILLAGER_HAPPY}\n")
                        .run(JOIN, GIVE, "inventory Alex", "place Alex 1 64 1", "click Alex 1 64 1", "stop"),
                "[Alex] SKULL_ITEM:3 x1 \"CHRISTMAS Collectible\"", PREFIX + "§x§0§0§F§F§0§0Found §l1/2");
    }
}
