/*
 * Exercises FileUtil's helpers against the emptied external storage folder from AppTestCase. The
 * first test writes, checks, dates and deletes one file, the second lists pictures in a folder,
 * and the third unpacks a zip. Folder arguments are relative to external storage and end with a
 * slash wherever a file name follows them.
 */
package com.dorneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnedex.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest extends AppTestCase {

    @Test
    public void filesUnderExternalStorage() throws Exception {
        FileUtil fileUtil = new FileUtil();
        File written = fileUtil.write2SDcard("a.txt", "notes/", new ByteArrayInputStream("星座".getBytes("UTF-8")));

        // Canonical paths are compared on both sides, so spelling differences such as a doubled
        // separator don't fail the check.
        assertEquals(new File(EXTERNAL_STORAGE, "notes/a.txt").getCanonicalPath(), written.getCanonicalPath());
        assertEquals("星座", new String(Files.readAllBytes(written.toPath()), "UTF-8"));
        assertTrue(fileUtil.isFileDirExit("notes"));
        assertTrue(fileUtil.isFileExit("a.txt", "notes/"));
        assertEquals(written.lastModified(), fileUtil.lastFileModified("a.txt", "notes/"));
        assertTrue(fileUtil.delFile("a.txt", "notes/"));
        assertFalse(fileUtil.isFileExit("a.txt", "notes/"));
    }

    @Test
    public void picturesInAFolder() throws Exception {
        FileUtil fileUtil = new FileUtil();
        fileUtil.createdir("pics");
        fileUtil.createdir("pics/sub");
        // The test expects only a.PNG and b.jpeg back. The extension check ignores case, c.txt is
        // not a picture, sub/d.jpg lies in a subfolder, and a file named just png has no
        // extension.
        for (String name : new String[] {"a.PNG", "b.jpeg", "c.txt", "sub/d.jpg", "png"}) {
            fileUtil.createFileInSDCard(name, "pics/");
        }

        String[] pics = fileUtil.getPicFromSD("pics/").stream().map(p -> new File(p).getName())
                .sorted().toArray(String[]::new);
        assertEquals(Arrays.asList("a.PNG", "b.jpeg"), Arrays.asList(pics));
        // A folder that doesn't exist and a path that names a file both give an empty list rather
        // than an error.
        assertTrue(fileUtil.getPicFromSD("nothing/").isEmpty());
        assertTrue(fileUtil.getPicFromSD("pics/a.PNG").isEmpty());
    }

    @Test
    public void unzipSkipsEntriesOutsideTheFolder() throws Exception {
        FileUtil fileUtil = new FileUtil();
        File zip = new File(EXTERNAL_STORAGE, "in.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The middle entry's name climbs out of the target folder. Each entry holds its own
            // name as content, which the first assert reads back.
            for (String name : new String[] {"dir/inner.txt", "../outside.txt", "top.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        File dest = new File(EXTERNAL_STORAGE, "out");

        // The destination folder doesn't exist yet and is passed with a trailing separator.
        fileUtil.Ectract(zip.getPath(), dest.getPath() + File.separator);

        assertEquals("dir/inner.txt", new String(Files.readAllBytes(new File(dest, "dir/inner.txt").toPath())));
        assertTrue(new File(dest, "top.txt").exists());
        // ../outside.txt would resolve to EXTERNAL_STORAGE/outside.txt, one level above dest, so
        // its absence shows that entry was skipped.
        assertFalse(new File(EXTERNAL_STORAGE, "outside.txt").exists());
    }
}
