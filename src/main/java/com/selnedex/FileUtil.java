/*
 * Provides file helpers whose paths are relative to the external storage root, which is read once
 * per instance and ends with a separator. Callers pass path fragments that are joined by plain
 * concatenation, so a folder fragment needs its own trailing separator: isFileExit("data",
 * "xingzuojiema/") checks root + "xingzuojiema/data". Ectract unpacks a zip file below a
 * destination folder and skips entries that would resolve outside it.
 */
package com.selnedex;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    private String SDcardRoot;

    public FileUtil() {
        SDcardRoot = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator;
    }

    /**
     * Without the trailing slash, path "xingzuojiema" would make this check root +
     * "xingzuojiemadata" instead.
     */
    public boolean isFileExit(String filename, String path) {
        File file = new File(SDcardRoot + path + filename);
        return file.exists();
    }

    public boolean isFileDirExit(String path) {
        File file = new File(SDcardRoot + path);
        return file.exists();
    }

    /**
     * Returns full paths of image files directly inside the folder, not in subfolders; an empty
     * list if the folder does not exist, cannot be listed or holds nothing.
     */
    public List<String> getPicFromSD(String path) {
        List<String> pics = new ArrayList<String>();
        File f = new File(SDcardRoot + path);
        if (!f.exists()) {
            return pics;
        }
        File[] files = f.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so null and
        // empty are both treated as no pictures.
        if (files == null || files.length <= 0) {
            return pics;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (getImageFile(file.getPath())) {
                pics.add(file.getPath());
            }
        }
        return pics;
    }

    /**
     * Takes the text after the last dot and lowercases it, so "/sd/a.JPG" gives "jpg" (true) and
     * "/sd/a.jpg.txt" gives "txt" (false). With no dot at all, lastIndexOf gives -1 and the whole
     * path is compared.
     */
    public boolean getImageFile(String fName) {

        String end = fName
                .substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();
        return end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp");
    }

    /**
     * java.io.File returns 0 when the file does not exist.
     */
    public long lastFileModified(String filename, String path) {
        File file = new File(SDcardRoot + path + filename);
        return file.lastModified();
    }

    public boolean delFile(String filename, String path) {
        File file = new File(SDcardRoot + path + filename);
        return file.delete();
    }

    /**
     * mkdir creates only the last folder level and reports failure through a result that is
     * ignored here; the File is returned either way.
     */
    public File createdir(String dir) {
        File dirFile = new File(SDcardRoot + dir + File.separator);
        dirFile.mkdir();
        return dirFile;
    }

    public File createFileInSDCard(String filename, String dir)
            throws IOException {
        // createNewFile returns false if the file already exists and throws IOException when the
        // parent folder is missing.
        File file = new File(SDcardRoot + dir + filename + File.separator);
        file.createNewFile();
        return file;
    }

    /**
     * Creates the folder and the file, then copies the stream in 4 KB chunks. On failure it
     * returns null if the file was never created, or a possibly partial file if the copy broke
     * off. The input stream is left open for the caller to close.
     */
    public File write2SDcard(String filename, String path,
            InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createdir(path);
            file = createFileInSDCard(filename, path);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int temp;
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public void Ectract(String sZipPathFile, String sDestPath) {
        FileInputStream fins = null;
        ZipInputStream zins = null;
        FileOutputStream fouts = null;
        try {

            fins = new FileInputStream(sZipPathFile);
            zins = new ZipInputStream(fins);
            ZipEntry ze = null;
            byte ch[] = new byte[8 * 1024];
            // Finds the folder that entries must stay inside: "/sd/out/" gives "/sd/out/_", whose
            // parent is "/sd/out". Without the trailing slash, "/sd/out" gives parent "/sd", and
            // entries are written as "/sd/out" followed directly by the entry name.
            File destRoot = new File(sDestPath + "_").getAbsoluteFile()
                    .getParentFile();
            while ((ze = zins.getNextEntry()) != null) {

                File zfile = new File(sDestPath + ze.getName());

                // An entry such as "../x" resolves above destRoot and is skipped; closeEntry moves
                // the stream on to the next entry.
                if (!isInsideDir(destRoot, zfile)) {
                    zins.closeEntry();
                    continue;
                }

                File fpath = zfile.getParentFile();

                if (ze.isDirectory()) {
                    if (!zfile.exists())
                        zfile.mkdirs();
                    zins.closeEntry();

                } else {
                    if (!fpath.exists())
                        fpath.mkdirs();

                    // Any existing file at this path is overwritten; fouts is reopened for each
                    // file entry and closed once that entry has been copied.
                    fouts = new FileOutputStream(zfile);
                    int i;
                    while ((i = zins.read(ch)) != -1) {
                        fouts.write(ch, 0, i);
                    }
                    zins.closeEntry();
                    fouts.close();

                }
            }
            fins.close();
            zins.close();
        } catch (Exception e) {
            System.err.println("Extract error:" + e.getMessage());
        } finally {
            try {
                if (fouts != null)
                    fouts.close();
                if (zins != null)
                    zins.close();
                if (fins != null)
                    fins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Adding a separator to
     * the prefix keeps "/sd/out2/x" from counting as inside "/sd/out", and the folder itself
     * counts as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // A root such as "/" already ends with a separator, so none is added to it.
        String prefix = dirPath.endsWith(File.separator) ? dirPath
                : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

}
