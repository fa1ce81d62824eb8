/*
 * Checks Warp on a real temp folder with the stub Server: a warp saved by one instance is read
 * back by a fresh one, and an unknown name throws WarpNotFoundException on get and on delete.
 */
package me.calvetia.playerwarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import me.calvetia.playerwarp.Exeptions.WarpNotFoundException;
import me.calvetia.playerwarp.Utils.Warp;

import org.bukkit.Location;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the warps file. */
class WarpTest {
    @TempDir
    File dir;

    @Test
    void aWarpSavedByOneWarpIsReadBackByANewOne() throws Exception {
        Server server = new Server(System.out);
        // Fractions, a negative z and a negative pitch check that the saved text round-trips
        // without loss; the world comes back through getWorld("world").
        Location at = new Location(server.getWorld("world"), 1.5, 70, -3.25, 90.5f, -12f);
        new Warp(server, dir).setWarp("Steve", at);
        assertEquals(at.toString(), new Warp(server, dir).getWarp("Steve").toString());
    }

    @Test
    void anUnknownNameThrowsWarpNotFoundWithItsMessage() throws Exception {
        Warp warps = new Warp(new Server(System.out), dir);
        assertEquals("This Warp does not exist!", assertThrows(WarpNotFoundException.class, () -> warps.getWarp("Nobody")).getMessage());
        assertThrows(WarpNotFoundException.class, () -> warps.delWarp("Nobody"));
    }
}
