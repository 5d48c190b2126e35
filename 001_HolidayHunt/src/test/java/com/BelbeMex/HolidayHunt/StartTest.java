/*
 * Starts a server with no config.yml and checks what the plug-in sets up: its bundled config
 * copied unchanged, the PlayerData folder and HolidayHuntCommand on holidayhunt. It also checks
 * that a serverUuid was added to the bStats config, which StandIn wrote with only enabled: false.
 */
package com.BelbeMex.HolidayHunt;

import static com.BelbeMex.HolidayHunt.StandIn.has;
import static com.BelbeMex.HolidayHunt.StandIn.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.BelbeMex.HolidayHunt.commands.HolidayHuntCommand;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startsFromPluginYmlAndWritesItsFiles() throws Exception {
        StandIn standIn = new StandIn(null);
        has(standIn.run("stop"), "[HolidayHunt] INFO: HolidayHunt loaded with mode CHRISTMAS!", "[HolidayHunt] INFO: Hooked into PlaceholderAPI!");
        File data = new File(standIn.folder, "plugins/HolidayHunt");
        // The relative path needs the working directory to be the plug-in's project folder.
        assertEquals(read(new File("src/main/resources/config.yml")), read(new File(data, "config.yml")));
        assertTrue(new File(data, "PlayerData").isDirectory());
        assertTrue(standIn.server.command("holidayhunt").getExecutor() instanceof HolidayHuntCommand);
        assertTrue(read(new File(standIn.folder, "plugins/bStats/config.yml")).contains("serverUuid"));
    }
}
