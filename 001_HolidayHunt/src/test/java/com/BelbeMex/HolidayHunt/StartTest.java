package com.BelbeMex.HolidayHunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.BelbeMex.HolidayHunt.commands.HolidayHuntCommand;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startsFromPluginYmlAndWritesItsFiles() throws Exception {
        StandIn standIn = new StandIn(null);
        String out = standIn.run("stop");
        assertTrue(out.contains("[HolidayHunt] INFO: HolidayHunt loaded with mode CHRISTMAS!"), out);
        assertTrue(out.contains("[HolidayHunt] INFO: Hooked into PlaceholderAPI!"), out);
        File data = new File(standIn.folder, "plugins/HolidayHunt");
        assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), "UTF-8"),
                new String(Files.readAllBytes(new File(data, "config.yml").toPath()), "UTF-8"));
        assertTrue(new File(data, "PlayerData").isDirectory());
        assertTrue(standIn.server.command("holidayhunt").getExecutor() instanceof HolidayHuntCommand);
        assertTrue(new String(Files.readAllBytes(new File(standIn.folder, "plugins/bStats/config.yml").toPath()), "UTF-8").contains("serverUuid"));
    }
}
