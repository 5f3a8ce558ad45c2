/*
 * Checks the frame catalog that FrameManager builds: its two group lists from getlistlogo and
 * getlistGala, which online groups count as downloaded given the files saved under the download
 * folder, where a piece's bitmap is read from, and the JSON that Testjava.main prints. Each test
 * calls reload, so the catalog is rebuilt from scratch and reads whatever files exist at that
 * moment. save writes through the GoogleServiceUtils path helpers, so files land where the catalog
 * looks for them.
 */
package mobi.alriro.common.widget.frame;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.common.activity.Testjava;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrameManagerTest {

    /** The catalog as the app's first use builds it, reading what is downloaded now. */
    private static FrameManager reload() throws Exception {
        // Clearing the static "manager" field by reflection makes getManager build a fresh
        // catalog; without it a catalog cached by an earlier test would come back and files saved
        // since would go unseen.
        Field manager = FrameManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        return FrameManager.getManager();
    }

    /**
     * Linear search by icon id; an absent id fails the test with an AssertionError naming it,
     * instead of returning null.
     */
    private static FrameManager group(List<FrameManager> groups, int id) {
        for (FrameManager group : groups) {
            if (group.getIcon_id() == id) {
                return group;
            }
        }
        throw new AssertionError("no group " + id);
    }

    private static void save(String path, byte[] data) throws Exception {
        // Missing parent folders are made first so the stream can open; mkdirs returns false when
        // they already exist, and that result is ignored.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    @Test
    public void catalogHoldsTheGroupsInOrderWithTheirPieces() throws Exception {
        FrameManager catalog = reload();
        List<FrameManager> logo = catalog.getlistlogo();
        // Entry 0 of the logo list has no piece list, and the loop at the end requires every later
        // group in either list to hold exactly one piece.
        assertEquals(39, logo.size());
        assertEquals("noframer.png", logo.get(0).getStringlogo());
        assertNull(logo.get(0).getStringinfo());
        assertEquals("52.png", logo.get(1).getStringlogo());
        assertFalse(logo.get(1).isOnline());
        assertEquals("framer/52/1.png", logo.get(1).getStringinfo().get(0).getPath());
        FrameManager morning = logo.get(2);
        assertEquals(56, morning.getIcon_id());
        // Group 56, third in the logo list, is online and has isDown true here, with nothing of it
        // saved yet.
        assertTrue(morning.isOnline() && morning.isDown());
        assertEquals("framer_morning", morning.getADKey());
        assertTrue(morning.getStringinfo().get(0).isOnline());
        assertEquals(26, logo.get(38).getIcon_id());

        List<FrameManager> gala = catalog.getlistGala();
        assertEquals(30, gala.size());
        assertEquals(64, gala.get(1).getIcon_id());
        assertEquals(37, gala.get(29).getIcon_id());
        for (List<FrameManager> groups : Arrays.asList(logo, gala)) {
            for (int i = 1; i < groups.size(); i++) {
                assertEquals(1, groups.get(i).getStringinfo().size());
            }
        }
    }

    @Test
    public void onlineGroupIsDownloadedOnlyWithItsListAndEveryFile() throws Exception {
        byte[] any = {1};
        // Group 56 gets a list naming two files plus both files, the complete case, so isDown is
        // expected false.
        save(GoogleServiceUtils.getFramerJsonSavePath("56"), "[\"1.png\",\"2.png\"]".getBytes());
        save(GoogleServiceUtils.getFramerSavePath("/.framer/56/1.png"), any);
        save(GoogleServiceUtils.getFramerSavePath("/.framer/56/2.png"), any);
        // Group 55 has its list but only one of its two files and group 53 has a file but no list;
        // both keep isDown true. In the gala list, 64 is complete while 65 has nothing saved.
        save(GoogleServiceUtils.getFramerJsonSavePath("55"), "[\"1.png\",\"2.png\"]".getBytes());
        save(GoogleServiceUtils.getFramerSavePath("/.framer/55/1.png"), any);
        save(GoogleServiceUtils.getFramerSavePath("/.framer/53/1.png"), any);
        save(GoogleServiceUtils.getFramerJsonSavePath("64"), "[\"1.png\"]".getBytes());
        save(GoogleServiceUtils.getFramerSavePath("/.framer/64/1.png"), any);
        // Reloaded only after every file is written, since the catalog reads the folder when it is
        // built.
        FrameManager catalog = reload();
        assertFalse(group(catalog.getlistlogo(), 56).isDown());
        assertTrue(group(catalog.getlistlogo(), 55).isDown());
        assertTrue(group(catalog.getlistlogo(), 53).isDown());
        assertFalse(group(catalog.getlistGala(), 64).isDown());
        assertTrue(group(catalog.getlistGala(), 65).isDown());
    }

    @Test
    public void pieceImageComesFromAssetsOrTheDownloadFolder() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        FrameManager catalog = reload();
        // The offline piece of group 52 is found without anything saved; the same 480 argument is
        // passed in every getBitmap call here.
        Bitmap offline = group(catalog.getlistlogo(), 52).getStringinfo().get(0).getBitmap(resources, 480);
        assertEquals(8, offline.getWidth());

        Frambean online = group(catalog.getlistGala(), 64).getStringinfo().get(0);
        // The online piece of group 64 gives null until its file exists; after a 20x20 PNG is
        // written to the path derived from getPath, the same call returns a bitmap 10 pixels wide.
        assertNull(online.getBitmap(resources, 480));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        save(GoogleServiceUtils.getFramerSavePath(online.getPath()), png.toByteArray());
        assertEquals(10, online.getBitmap(resources, 480).getWidth());

        // A path found neither for an offline piece nor in the download folder also gives null
        // rather than throwing.
        Frambean missing = new Frambean();
        missing.setPath("framer/none.png");
        assertNull(missing.getBitmap(resources, 480));
    }

    @Test
    public void printerPrintsTheListedPiecesAsJson() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so a failure inside
        // Testjava.main cannot leave later tests printing into the buffer.
        System.setOut(new PrintStream(printed));
        try {
            Testjava.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // The whole output must equal one JSON array with no line break after it: the two pieces
        // of group 63, file 2 listed before file 1.
        assertEquals("[{\"marginleft\":0,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false,\"postion\":2,"
                + "\"isOnline\":false,\"path\":\"framer/63/2.png\",\"w\":150,\"h\":152},"
                + "{\"marginleft\":4,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false,\"postion\":4,"
                + "\"isOnline\":false,\"path\":\"framer/63/1.png\",\"w\":167,\"h\":181}]", printed.toString());
    }
}
