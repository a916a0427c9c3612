/*
 * Holds the bundle entries in memory, loaded from a CSV file in the app's files folder. On first
 * run, tracked by a flag in encrypted shared preferences, the constructor copies the bundle.csv
 * asset into update_bundle_folder/mainBundle.csv while holding the write lock. It sets the flag
 * only after the copy loop finishes. It then reads that file while holding the read lock, turns
 * each line into a BundleData of eleven comma-separated fields, and adds each one to
 * bundleDataSet. The static ctx must be set before construction, and mDataBaseBundle holds the
 * shared instance that callers create.
 */
package com.jalsafen.padvish.modules;

import android.content.Context;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.BundleData;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DataBaseBundle {



    public Set<BundleData> bundleDataSet = null;
    /**
     * In the constructor, the write lock covers copying the file and the read lock covers parsing
     * it.
     */
    public final ReadWriteLock rwlock = new ReentrantReadWriteLock();
    /**
     * This must be assigned before the constructor runs, because the constructor reads it
     * immediately to check the first-run flag.
     */
    public static Context ctx = null;
    public static DataBaseBundle mDataBaseBundle = null;


    public DataBaseBundle() {

        bundleDataSet = new HashSet<>();



        // A missing flag counts as false, so a fresh install always takes the copy path.
        boolean bundleInitializedDone = Utilities.getEncryptedSharedPreferences(ctx).getBoolean(ctx.getString(R.string.bundle_initialize_status), false);
        if (!bundleInitializedDone) {

            // first run: copy the bundle shipped in the assets into the files folder
            synchronized (this) {
                rwlock.writeLock().lock();

                try {

                    File folder = new File(ctx.getApplicationContext().getFilesDir() + "/update_bundle_folder");

                    if (!folder.exists() || !folder.isDirectory()) {
                        folder.mkdirs();
                    }
                    String bundlePath = (folder + "/mainBundle.csv");

                    Utilities.cleanFolder(folder);

                    File mainFile = new File(bundlePath);


                    InputStream inputStream;
                    inputStream = ctx.getAssets().open("bundle.csv");



                    OutputStreamWriter outputStreamWriter2 = null;
                    outputStreamWriter2 = new OutputStreamWriter(new FileOutputStream(mainFile));

                    try {

                        InputStreamReader isr = new InputStreamReader(inputStream);
                        BufferedReader reader = new BufferedReader(isr);
                        String readString;


                        // Copying goes line by line with "\n" written after each line, so the
                        // copied file uses "\n" endings and its last line also ends with one.
                        while ((readString = reader.readLine()) != null) {
                            outputStreamWriter2.write(readString);
                            outputStreamWriter2.write("\n");
                        }

                        // This is reached only when the whole copy loop succeeded. If reading or
                        // writing throws, the flag stays false and the copy is retried the next
                        // time the constructor runs.
                        Utilities.getEncryptedSharedPreferences(ctx).edit().putBoolean(ctx.getString(R.string.bundle_initialize_status), true).apply();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            outputStreamWriter2.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        try {
                            inputStream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    rwlock.writeLock().unlock();
                }
            }

        }


        rwlock.readLock().lock();
        bundleDataSet.clear();
        FileInputStream fileInputStream = null;
        try {

            String bundlePath = ctx.getApplicationContext().getFilesDir() + "/update_bundle_folder/mainBundle.csv";


            File mainFile = new File(bundlePath);

            fileInputStream = new FileInputStream(mainFile);
            InputStreamReader isr = new InputStreamReader(fileInputStream);

            BufferedReader reader = new BufferedReader(isr);
            String readString;

            // each csv line holds one bundle entry
            while ((readString = reader.readLine()) != null) {

                // Trimming removes surrounding whitespace before the line is split.
                readString = readString.trim();

                // A limit of -1 keeps trailing empty fields, so "a,b,,,,,TYPE,,,," still yields 11
                // elements with TYPE at index 6. A line with fewer than 11 fields, such as an
                // empty one, or an unknown profile name throws and is caught below. That stops the
                // loop, but entries added before it remain.
                String[] dataArray = readString.split(",", -1);
                BundleData bundleData = new BundleData(
                        dataArray[0].trim(),
                        dataArray[1].trim(),
                        dataArray[2].trim(),
                        dataArray[3].trim(),
                        dataArray[4].trim(),
                        dataArray[5].trim(),
                        EntityProfileType.valueOf(dataArray[6].trim()),
                        dataArray[7].trim(),
                        dataArray[8].trim(),
                        dataArray[9].trim(),
                        dataArray[10].trim()

                );
                // Duplicates are dropped according to BundleData's equals and hashCode.
                bundleDataSet.add(bundleData);

            }


        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // The read lock is released in finally, so a parse failure does not leave it held.
            rwlock.readLock().unlock();
        }


    }


}
