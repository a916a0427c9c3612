/*
 * Static helpers for an Android app, none of which keep instance state. File paths are hashed with
 * MD5, SHA-1 and SHA-256, and the three digests feed the app and file profile builders. Storage
 * volumes are found through Android storage APIs first; when those find nothing, the code parses
 * `mount` output instead, and `internalAndExternalPath` combines two of these checks. One lazily
 * created encrypted preferences store is shared through a static field and read by both the
 * version check and the theme setup. The rest covers bitmap sampling and decoding, manifest
 * version reading, and device, network and service status checks.
 */
package com.jalsafen.padvish.utilities;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APFileProfile;
import com.jalsafen.padvish.utilities.enums.BackgroundBrushStyle;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;
import com.jalsafen.padvish.utilities.enums.MalwareDesc;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds only static members. Its one piece of shared state is the cached encrypted preferences
 * object.
 */
public class Utilities
{

    /**
     * Filled on the first successful call to getEncryptedSharedPreferences and returned from then
     * on. While it is null, each call tries creation again.
     */
    public static SharedPreferences encryptedSharedPreferences;


    /**
     * Expects options already filled with the bitmap's outWidth/outHeight, for example by a
     * bounds-only decode. Returns a power of two suitable for inSampleSize.
     */
    public static int calculateBitmapSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight)
    {
        final int bitmapHeight = options.outHeight;
        final int bitmapWidth = options.outWidth;

        int sampleSize = 1;
        // An image that already fits within the requested size in both dimensions keeps a sample
        // size of 1.
        if (bitmapHeight > requiredHeight || bitmapWidth > requiredWidth)
        {
            final int halfHeight = bitmapHeight / 2;
            final int halfWidth = bitmapWidth / 2;

            // Calculate the largest inSampleSize value that is power of 2 and keeps both
            // height and width larger than the requested height and width.

            while ((halfHeight / sampleSize) > requiredHeight && (halfWidth / sampleSize) > requiredWidth)
                sampleSize *= 2;
        }

        return sampleSize;
    }

    /**
     * Reads the versionName attribute from an APK's manifest. Returns null if the file does not
     * exist, if the decoded XML is empty, if the root tag is not a manifest tag, or if anything
     * throws.
     */
    public static String checkIsNewVersion(String apkPath)
    {
        String versionName = null;
        try {
            File file = new File(apkPath);
            if(file.exists()) {
                JarFile rarFile = new JarFile(apkPath);
                ZipEntry manifestFile = rarFile.getEntry("AndroidManifest.xml");
                // An APK stores its manifest as binary XML, so these raw bytes go through
                // SystemPackageTools.decompressXML before a pull parser can read them.
                InputStream inputStream = rarFile.getInputStream(manifestFile);
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                rarFile.close();
                String xmlString = SystemPackageTools.decompressXML(buffer);
                if (!xmlString.isEmpty()) {
                    InputStream is = new ByteArrayInputStream( xmlString.getBytes() );
                    XmlPullParser parser = Xml.newPullParser();
                    // With namespace processing off, the attribute is looked up by its plain local
                    // name and a null namespace.
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    parser.setInput(is, null);
                    // nextTag moves to the first start tag, which is the document root, so only
                    // the root element's attribute is checked.
                    parser.nextTag();
                    if(parser.getName().equalsIgnoreCase("Manifest"))
                        versionName = parser.getAttributeValue(null, "versionName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return versionName;
    }

    /**
     * Deletes only the direct children of a directory, not the directory itself. File.delete fails
     * on a non-empty subdirectory, and the first failed delete returns false while earlier
     * deletions remain. Returns false for a missing path or a plain file.
     */
    public static boolean cleanFolder(File fileOrDirectory)
    {
        if ((fileOrDirectory.exists()) && (fileOrDirectory.isDirectory()))
        {
            String[] children = fileOrDirectory.list();
            // list() can return null, for example on an I/O error. In that case nothing is deleted
            // and the result is still true.
            if (children != null)
                for (int i = 0; i < children.length; i++)
                    if (!new File(fileOrDirectory, children[i]).delete())
                        return false;
            return true;
        }
        return false;
    }

    /**
     * True only when at least two app-specific external directories are reported and the first two
     * are non-null. Android reports null for a volume that is not currently available.
     */
    public static boolean externalMemoryAvailable(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        return dirs != null && dirs.length > 1 && dirs[0] != null && dirs[1] != null;
    }


    /**
     * Adaptive and vector drawables are rendered at their intrinsic size into a new ARGB_8888
     * bitmap. Any other drawable, and any drawable before Android O, must be a BitmapDrawable, or
     * the cast throws ClassCastException.
     */
    public static Bitmap getBitmapIconOfDrawable(Drawable drawable)
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            if (drawable instanceof AdaptiveIconDrawable || drawable instanceof VectorDrawable)
            {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must match the canvas before draw, or the drawable paints at its previous
                // bounds, which may be empty.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
            else
                return ((BitmapDrawable)drawable).getBitmap();
        }
        else
            return ((BitmapDrawable)drawable).getBitmap();
    }

    /**
     * Decodes an image file in two passes: a bounds-only read to find the size, then a subsampled
     * decode. Returns null on I/O failure.
     */
    public static Bitmap getDecodeFileToBitmap(File f)
    {
        try
        {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = null;
            // The first stream is consumed by the bounds pass and closed, so a new stream is
            // opened for the real decode.
            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int REQUIRED_SIZE = 100;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Doubles the scale while both dimensions, halved once more, stay at least 100.
            // Example: 800x600 goes 1→2→4. At 4, 800/4/2=100 but 600/4/2=75<100, so decoding at
            // 1/4 gives 200x150.
            while (true)
            {
                if (width_tmp / scale / 2 < REQUIRED_SIZE || height_tmp / scale / 2 < REQUIRED_SIZE)
                    break;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the store with an AES-256-GCM master key from the Android keystore, AES-256-SIV for
     * keys and AES-256-GCM for values. The file name comes from a string resource, so every caller
     * shares one file.
     */
    public static SharedPreferences getEncryptedSharedPreferences(Context context) {
        if(encryptedSharedPreferences != null) {
            return encryptedSharedPreferences;
        }
        try {
            String key = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            encryptedSharedPreferences = EncryptedSharedPreferences.create(context.getString(R.string.sharedpreferences_for_security_settings), key, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
        return encryptedSharedPreferences;
    }

    /**
     * Returns root paths of removable secondary volumes whose last path segment looks like a
     * volume ID: two four-hex-digit groups joined by a dash.
     */
    public static String[] getExternalStorageDirectories(Context context)
    {
        ArrayList<String> results = new ArrayList<>();
        File[] externalDirs = context.getExternalFilesDirs(null);
        String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();
        for (File file : externalDirs)
        {
            if (file == null)
                continue;
            // App-specific directories look like a root followed by /Android/data/<package>/files.
            // Splitting on "/Android" keeps the volume root, for example "/storage/1a2b-3c4d".
            String path = file.getPath().split("/Android")[0];
            // The comparison lowercases only the candidate, while internalPath is already
            // lowercased. This skips the primary shared volume and anything beneath it.
            if (path.toLowerCase().startsWith(internalPath))
                continue;
            boolean addPath = Environment.isExternalStorageRemovable(file);
            if (addPath)
                results.add(path);
        }
        // Used only when the storage API found no removable volume. It falls back to shell `mount`
        // output filtered to vold block devices.
        if (results.isEmpty())
        {
            String output = "";
            try {
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                // Waiting for exit before reading means the command's output must fit in the pipe
                // buffer, or the wait can block.
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1)
                {
                    output = output + new String(buffer, 0, read);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty())
            {
                String devicePoints[] = output.split("\n");
                for (String voldPoint: devicePoints)
                {
                    // Takes the third space-separated field of each mount line as the mount point.
                    // A line with fewer than three fields throws ArrayIndexOutOfBoundsException
                    // here, and that exception is not caught.
                    results.add(voldPoint.split(" ")[2]);
                }
            }
        }
        for (int i = 0; i < results.size(); i++)
        {
            // Keeps only entries whose lowercase form ends in a pattern like "1a2b-3c4d". For
            // example, "/storage/ABCD-1234" is kept and "/mnt/media_rw" is dropped.
            if (!results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}"))
            {
                String unneededPath = results.get(i);
                // Decrementing i after removal makes the loop re-examine the element that shifted
                // into this index.
                results.remove(i--);
            }
        }
        String[] storageDirectories = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) storageDirectories[i] = results.get(i);

        return storageDirectories;
    }


    /**
     * Walks a directory tree depth-first with an explicit stack instead of recursion. It returns
     * the absolute path of every readable non-directory entry, not a count. Unreadable entries,
     * and everything beneath them, are skipped. A null or empty root gives an empty list.
     */
    public static ArrayList<String> getFileCountInAddress(String rootAddress)
    {
        ArrayList<String> addressArray = new ArrayList<>();
        if (rootAddress==null || rootAddress.isEmpty())
            return addressArray;
        Stack<String> stack = new Stack<>();
        stack.push(rootAddress);
        while (! stack.isEmpty())
        {
            String address = stack.pop();
            if (address == null || address.isEmpty())
                continue;
            File file = new File(address);
            if (!file.canRead())
                continue;
            if (file.isDirectory())
            {
                String[] files = file.list();
                String path = file.getAbsolutePath();
                for (String filex : files)
                {
                    // Children are pushed as path strings and checked for readability only when
                    // popped, so the traversal order is reversed within each directory.
                    stack.push(path + "/" + filex);
                }
            }
            else
            {
                addressArray.add(file.getAbsolutePath());
            }
        }
        return addressArray;
    }


    /**
     * Checks a fixed set of directories under /mnt, and probes each writable one by creating and
     * then deleting a timestamped test directory. It falls back to the primary shared storage path
     * when no candidate qualifies.
     */
    public static String getInternalPath() {
        final List<String> knownSDCards = Arrays.asList("external_sd", "ext_sd", "external", "extSdCard");
        String extStorageDirectory = null;
        for (String knownSDCardPath : knownSDCards) {
            File f = new File("/mnt/", knownSDCardPath);
            if (f.isDirectory() && f.canWrite()) {
                String path = f.getAbsolutePath();

                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
                Date date = new Date();
                String timeString = sdf.format(date);
                File testWritable = new File(path, "test_" + timeString);

                if (testWritable.mkdirs()) {
                    testWritable.delete();
                } else {
                    path = null;
                }
                // Each qualifying candidate overwrites the result. A later candidate that is
                // writable but fails the mkdirs probe resets it to null.
                extStorageDirectory = path;
            }
        }
        if (extStorageDirectory != null) {
            File sdcard0 = new File(extStorageDirectory);
            return sdcard0.getAbsolutePath();
        } else {
            File sdcard0 = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            return sdcard0.getAbsolutePath();
        }
    }

    /**
     * Returns the MD5 digest as lowercase hex, 32 characters. It returns an empty builder if the
     * algorithm is unavailable or the file cannot be read.
     */
    public static StringBuilder getMD5Hash(String path)
    {
        StringBuilder builder = new StringBuilder("");

        MessageDigest md ;
        try
        {
            md = MessageDigest.getInstance("MD5");
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.O )
            {
                File file = new File(path);
                // The length is cast to int, and the loop stops once that many bytes have been
                // read. The 1 MiB buffer bounds memory whatever the file size.
                int fileLen = (int) file.length();
                final int maxBufferSize = 1024*1024;
                byte[] fileBuffer = new byte[maxBufferSize];
                FileInputStream fileInputStream = new FileInputStream(file);
                int offset = 0;
                while (offset < fileLen)
                {
                    int bufferSize = fileInputStream.read(fileBuffer);
                    // read returns -1 at end of stream. Here the loop stops by the length count
                    // instead, so a file that shrinks while being read would pass -1 as the length
                    // to update.
                    md.update(fileBuffer, 0, bufferSize);
                    offset += bufferSize;
                }
                fileInputStream.close();
                byte[] hash = md.digest();
                for (byte aHash : hash)
                {
                    // %X formats a negative byte as unsigned, so byte 0xAB becomes "AB" and then
                    // "ab". The 02 width pads 0x0A to "0a".
                    String ret = String.format("%02X", aHash);
                    builder.append(ret.toLowerCase());
                }
            }
            else
            {
                // From Android O the NIO stream is used. Try-with-resources closes both streams
                // even when reading throws.
                try (InputStream is = Files.newInputStream(Paths.get(path)); DigestInputStream dis = new DigestInputStream(is, md))
                {
                    // Reading through the digest stream feeds the file content into md
                    byte[] readBuffer = new byte[1024*1024];
                    while (dis.read(readBuffer) != -1) { }
                    byte[] hash = md.digest();
                    for (byte aHash : hash)
                    {
                        String ret = String.format("%02X", aHash);
                        builder.append(ret.toLowerCase());
                    }
                }
                catch (Exception e) { e.printStackTrace(); }
            }
        }
        catch (NoSuchAlgorithmException e) { e.printStackTrace(); }
        catch (IOException e) { e.printStackTrace(); }
        catch (Exception e) { e.printStackTrace(); }
        return builder;
    }

    /**
     * Returns the first non-empty value among: the SECONDARY_STORAGE environment variable, then
     * EXTERNAL_SDCARD_STORAGE, then a removable entry under /storage, then read-write vold mounts
     * parsed from `mount` output.
     */
    public static String getSDCardPath()
    {
        String sdCardPath = System.getenv("SECONDARY_STORAGE");
        if (sdCardPath!=null && sdCardPath.length()!=0)
            return sdCardPath;
        sdCardPath = System.getenv("EXTERNAL_SDCARD_STORAGE");
        if (sdCardPath!=null && sdCardPath.length()!=0)
            return sdCardPath;
        File storage = new File("/storage");
        ArrayList<String> paths = new ArrayList<>();
        File sdCardFile = null;
        // listFiles gives null for a folder that exists but can't be listed.
        File[] storageFiles = storage.listFiles();
        if (storage.exists() && storageFiles != null)
        {
            for (File file : storageFiles)
            {
                if(file.exists())
                {
                    try {
                        // When several entries under /storage are removable, the last one listed
                        // wins.
                        if (Environment.isExternalStorageRemovable(file))
                            sdCardFile = file;
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            }
        }
        if (sdCardFile != null)
            paths.add(sdCardFile.getAbsolutePath());
        else
        {
            HashSet<String> out = new HashSet<>();
            // Matches case-insensitively any line that mentions vold, one of the listed filesystem
            // types, and "rw" in that order. Lines containing "asec" are excluded before this
            // test.
            String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
            String s = "";
            try {
                final Process process = new ProcessBuilder().command("mount")
                        .redirectErrorStream(true).start();
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1)
                {
                    s = s + new String(buffer, 0, read);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            final String[] lines = s.split("\n");
            for (String line : lines)
            {
                if (!line.toLowerCase(Locale.US).contains("asec"))
                {
                    if (line.matches(reg))
                    {
                        String[] parts = line.split(" ");
                        for (String part : parts)
                        {
                            if (part.startsWith("/"))
                            {
                                // Only slash-prefixed fields that do not contain "vold" are kept.
                                // This takes the mount point and drops the /dev/block/vold device
                                // path. The set removes duplicates, and its iteration order is
                                // unspecified.
                                if (!part.toLowerCase(Locale.US).contains("vold"))
                                {
                                    out.add(part);
                                }
                            }
                        }
                    }
                }
            }
            for (String result : out)
            {
                paths.add(result);
            }
        }
        // If no path was found, the method returns the EXTERNAL_SDCARD_STORAGE value read above,
        // which at this point is null or empty.
        String path = sdCardPath;
        String[] outPaths = paths.toArray(new String[paths.size()]);
        for (String out : outPaths)
        {
            if (out!=null && !out.equals(""))
            {
                path = out;
                break;
            }
        }
        return path;
    }

    /**
     * Same read loop and hex formatting as the pre-O MD5 branch, giving 40 lowercase hex
     * characters. It returns an empty builder on any exception.
     */
    public static StringBuilder getSHA1Hash(String path)
    {
        StringBuilder builder = new StringBuilder("");
        MessageDigest md ;
        try
        {
            md = MessageDigest.getInstance("SHA1");
            File file = new File(path);
            int fileLen = (int) file.length();
            final int maxBufferSize = 1024*1024;
            byte[] fileBuffer = new byte[maxBufferSize];
            FileInputStream fileInputStream = new FileInputStream(file);
            int offset = 0;
            while (offset < fileLen)
            {
                int bufferSize = fileInputStream.read(fileBuffer);
                md.update(fileBuffer, 0, bufferSize);
                offset += bufferSize;
            }
            fileInputStream.close();
            byte[] hash = md.digest();
            for (byte aHash : hash)
            {
                String ret = String.format("%02X", aHash);
                builder.append(ret.toLowerCase());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Same read loop and hex formatting as getSHA1Hash, giving 64 lowercase hex characters. It
     * returns an empty builder on any exception.
     */
    public static StringBuilder getSHA256Hash(String path)
    {
        StringBuilder builder = new StringBuilder("");
        MessageDigest md ;
        try
        {
            md = MessageDigest.getInstance("SHA256");
            File file = new File(path);
            int fileLen = (int) file.length();
            final int maxBufferSize = 1024*1024;
            byte[] fileBuffer = new byte[maxBufferSize];
            FileInputStream fileInputStream = new FileInputStream(file);
            int offset = 0;
            while (offset < fileLen)
            {
                int bufferSize = fileInputStream.read(fileBuffer);
                md.update(fileBuffer, 0, bufferSize);
                offset += bufferSize;
            }
            fileInputStream.close();
            byte[] hash = md.digest();
            for (byte aHash : hash)
            {
                String ret = String.format("%02X", aHash);
                builder.append(ret.toLowerCase());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Returns midnight at the start of the current day in the default time zone and locale
     * calendar.
     */
    public static Date getZeroTime()
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // HOUR covers only the 12-hour field, so HOUR_OF_DAY is also set to 0. This makes an
        // afternoon time land on midnight rather than noon.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return cal.getTime();
    }


    /**
     * The first element is always primary shared storage. A second element, the first removable
     * volume, is added only when a secondary volume is mounted and a removable volume is found.
     */
    public static ArrayList<File> internalAndExternalPath(Context context) {
        ArrayList<File> files = new ArrayList<>();
        File internalPath = Environment.getExternalStorageDirectory();
        files.add(internalPath);
        boolean externalPath = externalMemoryAvailable(context);
        String[] externalStorage = Utilities.getExternalStorageDirectories(context);
        new StringBuilder("internalAndExternalPath1: ").append(externalStorage).toString();
        // The removable volume is added only when both checks agree: two mounted app directories
        // exist and at least one ID-style removable root was found.
        if (externalPath && externalStorage.length > 0)
        {
            File externalPathRoot;
            externalPathRoot = new File(externalStorage[0] + "/" + "");
            files.add(externalPathRoot);
        }
        return files;
    }

    /**
     * Compares the version stored in encrypted preferences with the current version literal, part
     * by part. Returns true when the stored version is not newer. When nothing is stored, the
     * default equals the current version and the result is true.
     */
    public static boolean isAppUpToDate(Context context)
    {
        boolean result = false;
        int diff = -1;

        String lastAppVersion = Utilities.getEncryptedSharedPreferences(context).getString(context.getString(R.string.last_app_upgrade_version), "3.10.54.569");
        String currentVersion = "3.10.54.569";

        try {
            String[] lastAppVersionParts = lastAppVersion.split("\\.");
            String[] currentVersionParts = currentVersion.split("\\.");

            int i = 0;
            // Skips equal leading parts. Example: "1.2.3" against "1.2.4" stops at index 2, and 3
            // compared with 4 gives -1, so the result is true.
            while (i < lastAppVersionParts.length && i < currentVersionParts.length &&
                    lastAppVersionParts[i].equals(currentVersionParts[i]))
            {
                i++;
            }

            if (i < lastAppVersionParts.length && i < currentVersionParts.length)
                diff = Integer.signum(Integer.valueOf(lastAppVersionParts[i]).compareTo(Integer.valueOf(currentVersionParts[i])));
            else
                diff = Integer.signum(lastAppVersionParts.length - currentVersionParts.length);
        }
        catch (Exception e)
        {
            // A non-numeric part makes Integer.valueOf throw. diff then stays at -1, and the
            // method reports up to date.
            e.printStackTrace();
        }

        if (diff<=0) result = true;
        return result;
    }

    /**
     * Returns true if KeyguardManager reports either a secure device or a secure keyguard.
     * Otherwise it returns false.
     */
    public static boolean isDeviceSecure(Context context) {
        context.getContentResolver();
        boolean securityState = false;
        boolean deviceSecure = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
        if (deviceSecure) {
            securityState = true;
        } else if (((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
            securityState = true;
        }
        return securityState;
    }

    /**
     * Checks whether the paired package is installed. Which name it looks for depends on this
     * app's own package name. Listing all installed packages can be limited by Android's package
     * visibility rules.
     */
    public static boolean isHomogeneousDetection(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        if ("com.jalsafen.padvish".equals(context.getPackageName())) {
            /// Check Padvish Free
            for (PackageInfo pi : packageList) {
                if (pi.packageName.equals("com.jalsafen.padvishfree")) {
                    return true;
                }
            }
        }
        else
        {
            for (PackageInfo pi : packageList) {
                if (pi.packageName.equals("com.jalsafen.padvish")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts a network that is still connecting as connected. Any exception, including a missing
     * connectivity service, gives false.
     */
    public static boolean isInternetConnected(Context context)
    {
        boolean connected = false;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            {
                connected = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return connected;
    }

    /**
     * Matches by fully qualified class name against the services the ActivityManager reports as
     * running.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null)
                return false;
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Logging is switched on just for this error and then switched off, so the failure is
            // recorded whatever the earlier state was. Afterwards logging is left off.
            APLogger.setLogActivation(true);
            APLogger.error("Padvish.Utility_checkService", e.getMessage());
            APLogger.setLogActivation(false);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hashes the installed APK at its source directory three times, reading the whole file once
     * per algorithm. Empty builders are passed on if a hash fails.
     */
    public static APAppProfile makeAPAppProfile(Context context, PackageInfo appInf) {

        StringBuilder md5 = Utilities.getMD5Hash(appInf.applicationInfo.sourceDir);
        StringBuilder sha1 = Utilities.getSHA1Hash(appInf.applicationInfo.sourceDir);
        StringBuilder sha256 = Utilities.getSHA256Hash(appInf.applicationInfo.sourceDir);

        EntityProfileType entityProfileType = EntityProfileType.APP;

        // applicationInfo.name holds the class name of a declared Application subclass, so the
        // user-visible label is used.
        String appName = context.getPackageManager().getApplicationLabel(appInf.applicationInfo).toString();

        String packageName = appInf.packageName;
        String versionName = appInf.versionName;
        APAppProfile appProfile = new APAppProfile(md5, sha1, sha256, false, entityProfileType, null, null, appName, packageName, versionName, appInf.applicationInfo.sourceDir);
        return appProfile;
    }

    /**
     * Builds a file profile with the three hashes and a fixed file-malware category.
     */
    public static APFileProfile makeAPFileProfile(String filePath){
        StringBuilder md5 = Utilities.getMD5Hash(filePath);
        StringBuilder sha1 = Utilities.getSHA1Hash(filePath);
        StringBuilder sha256 = Utilities.getSHA256Hash(filePath);
        EntityProfileType entityProfileType = EntityProfileType.FILE;
        MalwareDesc category = MalwareDesc.FILE_MALWARE;

        // Takes the text after the last slash. A path with no slash gives lastIndexOf -1, so the
        // whole string is used.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        APFileProfile fileProfile = new APFileProfile(fileName, filePath, md5, sha1, sha256, false, entityProfileType, "", category);
        return fileProfile;
    }

    /**
     * Changes the locale on the given context's Resources in place. Only strings loaded afterwards
     * through those resources use the new language.
     */
    public static void setAppLocale(String localeCode, Context activityContext)
    {
        Resources resources = activityContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // The code is lowercased before building the Locale, so "FA" and "fa" give the same
        // result.
        configuration.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Applies a style chosen from the stored theme name, then paints the layout's background from
     * attributes of the activity's current theme. A stored name that matches none of the three
     * leaves the activity theme unchanged.
     */
    public static void setTheme(Activity activity, View mainLayout, BackgroundBrushStyle style) {
        boolean isAntivirusTheme = getEncryptedSharedPreferences(activity).getString(activity.getString(R.string.sharedpreference_key_for_base_theme), activity.getString((R.string.base_theme))).equals(activity.getString(R.string.base_theme));
        String antivirusTheme = getEncryptedSharedPreferences(activity).getString(activity.getString(R.string.sharedpreference_key_for_padvish_theme), activity.getString(R.string.theme_name_not_scanned));
        if (antivirusTheme.equals(activity.getString(R.string.theme_name_safe))) {
            activity.setTheme(R.style.AppThemeStatic);
        } else if (antivirusTheme.equals(activity.getString(R.string.theme_name_not_scanned))) {
            activity.setTheme(R.style.AppThemeStatic);
        } else if (antivirusTheme.equals(activity.getString(R.string.theme_name_danger))) {
            activity.setTheme(R.style.AppThemeStatic);
        }
        if (mainLayout != null) {
            int colorOfGradientFirst;
            int colorOfGradientCenter;
            int colorOfGradientEnd;
            // The style is chosen before this point, so the colour attributes below resolve
            // against it. A null style would throw here when mainLayout is non-null.
            if (style.equals(BackgroundBrushStyle.GRADIENT)) {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = activity.getTheme();
                // One TypedValue is reused for all three lookups. Each colour is copied out right
                // after its resolve, before the next lookup overwrites it.
                theme.resolveAttribute(R.attr.colorBackgroundStart, typedValue, true);
                colorOfGradientFirst = typedValue.data;
                theme = activity.getTheme();
                theme.resolveAttribute(R.attr.colorBackgroundCenter, typedValue, true);
                colorOfGradientCenter = typedValue.data;
                theme = activity.getTheme();
                theme.resolveAttribute(R.attr.colorBackgroundEnd, typedValue, true);
                colorOfGradientEnd = typedValue.data;
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {colorOfGradientFirst, colorOfGradientCenter, colorOfGradientEnd});
                // A radius of zero gives square corners, so the gradient fills the layout edge to
                // edge.
                gradient.setCornerRadius(0.0f);
                mainLayout.setBackground(gradient);
            } else if (style.equals(BackgroundBrushStyle.SIMPLE)) {
                TypedValue colorPrimary = new TypedValue();
                Resources.Theme theme = activity.getTheme();
                theme.resolveAttribute(R.attr.colorPrimary, colorPrimary, true);
                mainLayout.setBackgroundColor(colorPrimary.data);
            }
        }
    }

    /**
     * Returns "" for null or empty input, and "..." for any input shorter than four characters,
     * regardless of maxLength. Longer input within maxLength is returned unchanged. Otherwise it
     * cuts to maxLength-3 characters plus "...". For example, ("abcdefgh", 6) gives "abc...". When
     * truncating, maxLength must be at least 3, or substring throws.
     */
    public static String shrinkString(String input, int maxLength)
    {
        if (input == null || input.isEmpty())
            return "";
        else if (input.length() < 4)
            return "...";
        else if (input.length() <= maxLength)
            return input;
        else
            return input.substring(0, maxLength-3) + "...";
    }


}
