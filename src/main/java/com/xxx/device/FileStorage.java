/*
 * Manages a storage root directory and the files stored in category subfolders beneath it. init
 * must run first, since every instance method reads rootDir and the other classes reach it through
 * the static instance. Most methods take a url and keep only its last path segment as the file
 * name, so callers can pass full urls. Write, read and unzip failures are mostly caught, giving
 * false, an empty string or null instead of an exception.
 */
package com.xxx.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import app.message.StringHelper;

import com.quabevik.main.QuabevikManager;
import com.xxx.util.AdUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipException;

public final class FileStorage {
    public static FileStorage instance;
    /**
     * Set once by init and read by every other method and by other classes as the base of all
     * paths.
     */
    public File rootDir;

    /**
     * Picks external storage when it is mounted, using the app-specific external dir once
     * QuabevikManager.initDone is true and a folder on the shared volume otherwise. It falls back
     * to internal files. Any failure here is ignored and instance is still assigned.
     */
    public static void init(Context context) {
        if (instance == null) {
            FileStorage storage = new FileStorage();
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    storage.rootDir = QuabevikManager.initDone ? context.getExternalFilesDir("systemadsame") : new File(Environment.getExternalStorageDirectory(), "systemadsame");
                } else {
                    storage.rootDir = new File(context.getFilesDir(), "systemadsame");
                }
                if (!storage.rootDir.exists()) {
                    storage.rootDir.mkdirs();
                }
            } catch (Exception e) {
            }
            instance = storage;
        }
    }

    public final boolean isCached(String category, String fileName) {
        try {
            return new File(this.rootDir, category + File.separator + fileName).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * String.valueOf means a null rootDir shows up as the text "null" rather than throwing.
     */
    public final String getFilePath(String category, String fileName) {
        return String.valueOf(this.rootDir) + File.separator + category + File.separator + fileName;
    }

    /**
     * Unzips the archive named by url's last segment into the category folder. It then renames the
     * folder name that AdUtils.unzip returns to filePath. It returns false for a missing archive,
     * a zip or IO error, or running out of memory, and true once unzip completes, whatever
     * renameTo reports.
     */
    public final boolean extractAndRename(String category, String url, String filePath) {
        try {
            String fileName = getFileName(url);
            File file = new File(this.rootDir, category + File.separator + fileName);
            if (!file.exists()) {
                return false;
            }
            try {
                String folderName = AdUtils.unzip(file, this.rootDir.getAbsolutePath() + File.separator + category);
                new File(this.rootDir, category + File.separator + folderName).renameTo(new File(this.rootDir, category + File.separator + filePath));
                return true;
            } catch (ZipException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (OutOfMemoryError e) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Works depth-first, removing children before their directory because File.delete does not
     * remove a non-empty directory. A missing path does nothing.
     */
    public static void deleteRecursively(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                dir.delete();
                return;
            }
            for (File child : dir.listFiles()) {
                deleteRecursively(child.getPath());
            }
            dir.delete();
        }
    }

    /**
     * A null or empty category means the root itself. Creating an empty file up front guarantees
     * the returned File exists for callers that open streams on it.
     */
    public final File getOrCreateFile(String category, String fileName) {
        File categoryDir;
        if (category == null || category.length() <= 0) {
            categoryDir = this.rootDir;
        } else {
            categoryDir = new File(this.rootDir, category);
        }
        if (!categoryDir.exists()) {
            categoryDir.mkdirs();
        }
        File result = new File(categoryDir, fileName);
        if (!result.exists()) {
            try {
                result.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Overwrites any earlier content, and getBytes uses the platform default charset.
     * Out-of-memory errors are swallowed as well.
     */
    public final void saveText(String category, String url, String content) {
        File file = getOrCreateFile(category, getFileName(url));
        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bos.write(content.getBytes());
            bos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Returns the file's content, or an empty string if the file is missing or reading fails.
     * Reads go in 1021-byte chunks, so a 2500-byte file arrives as 1021, 1021 and 458 bytes.
     */
    public final String readText(String category, String url) {
        StringBuilder sb = new StringBuilder();
        String fileName = getFileName(url);
        File file = new File(this.rootDir, StringHelper.appendTwo(StringHelper.newBuilder(category), File.separator, fileName));
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 BufferedInputStream bis = new BufferedInputStream(fis)) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1021];
                while (true) {
                    int length = bis.read(buffer);
                    // read returns -1 at end of stream, and the check also stops on 0.
                    if (length <= 0) {
                        break;
                    }
                    baos.write(buffer, 0, length);
                }
                bis.close();
                fis.close();
                return baos.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Decodes the image stored for url's last segment, or returns null if the file is missing or
     * both decode attempts fail. The stream is closed on every path that returns.
     */
    public final Bitmap readBitmap(String category, String url) {
        Bitmap bitmap = null;
        String fileName = getFileName(url);
        File file = new File(this.rootDir, StringHelper.appendTwo(StringHelper.newBuilder(category), File.separator, fileName));
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] tempStorage = null;
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD());
                } catch (IOException e6) {
                    e6.printStackTrace();
                } catch (OutOfMemoryError e7) {
                    // retry with purgeable options when memory runs short
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPurgeable = true;
                        // A caller-supplied 12288-byte inTempStorage buffer is used during
                        // decoding in place of one the decoder would allocate itself.
                        tempStorage = new byte[12288];
                        options.inTempStorage = tempStorage;
                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                    } catch (OutOfMemoryError e9) {
                    } catch (Exception e10) {
                    }
                } catch (Exception e11) {
                    if (fis != null) {
                        try {
                            fis.close();
                            fis = null;
                        } catch (IOException e12) {
                            e12.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e13) {
                            e13.printStackTrace();
                        }
                    }
                    throw th;
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e14) {
                        e14.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e15) {
                e15.printStackTrace();
            } catch (OutOfMemoryError | Exception e16) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e17) {
                        e17.printStackTrace();
                    }
                }
            } catch (Throwable th2) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e18) {
                        e18.printStackTrace();
                    }
                }
                throw th2;
            }
        }
        return bitmap;
    }

    public final void saveBitmap(String category, String url,
                                 Bitmap bitmap, Bitmap.CompressFormat format) {
        try {
            File file = getOrCreateFile(category, getFileName(url));
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Quality 100 asks for the best lossy output. Lossless formats such as PNG ignore
                // it.
                bitmap.compress(format, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes root/category/filePath whether it is a file or a folder tree. Nothing happens if it
     * does not exist.
     */
    public final void deleteFile(String category, String filePath) {
        StringBuilder builder = new StringBuilder();
        File folder = new File(StringHelper.appendTwo(builder.append(this.rootDir),
                File.separator, category), filePath);
        if (folder.exists()) {
            deleteRecursively(folder.getPath());
            folder.delete();
        }
    }

    public final void saveBytes(String category, String fileName,
                                byte[] bytes) {
        // fileName is cut to its last path segment, so callers may pass a full url.
        File file = getOrCreateFile(category, getFileName(fileName));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns the last "/"-separated segment of the trimmed path. For example, "a/b/c.zip" gives
     * "c.zip", and "a/b/" gives "b" because split drops trailing empty pieces. A path of only
     * slashes splits to an empty array, so the trimmed input itself is returned. A null path
     * throws.
     */
    public static String getFileName(String path) {
        String trimmed = path.trim();
        String[] items = trimmed.split("/");
        int len = items.length;
        return len > 0 ? items[len - 1] : trimmed;
    }
}
