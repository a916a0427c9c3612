package com.jalsafen.padvish;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

/**
 *
 * This class is a utility Class for various methods that needed to file.
 */
public class APFileUtils {
    static String[] directoryName = {"", "", ""};

    /**
     *
     * this method returns the file names under a directory, recursively.
     * @param dir File
     */
    public ArrayList<String> getFileNames(File dir) throws PatternSyntaxException {
        ArrayList<String> files = new ArrayList<String>();
        if (dir.exists() && dir.isDirectory()) {
            File[] dirFiles = dir.listFiles();
            if (dirFiles == null || dirFiles.length == 0) {
                files = null;
            } else {
                for (int i = 0; i < dirFiles.length; i++) {
                    if (dirFiles[i].isDirectory()) {
                    	if (dirFiles[i].canRead()){
                    		File[] fff = dirFiles[i].listFiles();
                    		if (fff != null && fff.length != 0){
                    			File f = new File(dirFiles[i].getPath());
                    			if (f.canRead()) {
                    				ArrayList<String> sub = getFileNames(f);
                    				if (sub != null) {
                    					files.addAll(sub);
                    				}
                    			}
                    		}
                    	}
                    } else {
                        // Entries that are not directories are added as full path strings.
                        files.add(dirFiles[i].toString());
                    }
                }
                if (files.size() == 0) {
                    files = null;
                }
            }
        } else {
            files = null;
        }
        return files;
    }

    /**
     *
     * get the Count of Files in the address Path .
     * @param address String
     * @return countFile int
     */
    public static int getFileCount(String address) {
        int countFiles = 0;

        // get file ref to the specified address
        if (address != null && !address.isEmpty()) {

            File file = new File(address);

            // file exists; evaluate further
            if (file != null && file.exists() && file.canRead()) {

                // file is a valid file, increase count by 1
                if (file.isFile()) {

                    // increase count
                    countFiles++;

                }
                else {

                    File[] files = file.listFiles();
                    Log.w("files", files + " // ");

                    // if files exist, evaluate them further
                    if (files != null && files.length != 0) {

                        // loop through each file to increase file count
                        for (File indexFile : files) {

                            // Unreadable entries are skipped, along with anything beneath them.
                            if (indexFile.canRead()) {
                                // indexFile is a valid folder, go through it
                                if (indexFile.isDirectory()) {

                                    // evaluate the count of the subdir
                                    countFiles += getFileCount(indexFile.getAbsolutePath());
                                }
                                else {
                                    // indexFile is a valid file, so count on
                                    countFiles++;
                                }
                            }
                        }
                    }
                }
            }
        }

        return countFiles;
    }

    /**
     *this method returns a List of file Path.
     * @param dir File
     */
    public ArrayList<File> getFilePath(File dir) throws PatternSyntaxException {
        ArrayList<File> files = new ArrayList<File>();
        if (dir.exists() && dir.isDirectory()) {
            File[] dirFiles = dir.listFiles();
            if (dirFiles == null || dirFiles.length == 0) {
                files = null;
            } else {
                for (File file : dirFiles) {
                    if (file.isDirectory()) {
                    	if (file.canRead()){
                    		try{
                    			files.addAll(getFilePath(file));
                    		}catch(Exception e){}
                    	}
                    } else if (file.isFile()){
                        files.add(file);
                    }
                }
                if (files.size() == 0) {
                    files = null;
                }
            }
        } else {
            files = null;
        }
        return files;
    }

    /**
     *this method returns a file in Byte.
     */
    public static byte[] getFileInBytes(String path) {
        // Returns null for an empty path or when opening or reading throws.
        byte[] bs;
        if (!"".equals(path)) {
            File file = new File(path);
            if (file != null) {
                // The file length is cast to int and the buffer is filled by a single read call.
                int fileSize = (int) file.length();
                bs = new byte[fileSize];
                BufferedInputStream buf = null;
                try {
                    buf = new BufferedInputStream(new FileInputStream(file));
                    buf.read(bs, 0, bs.length);
                    return bs;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (buf != null) {
                        try {
                            buf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only after an exception has been caught.
                bs = null;
            } else {
                bs = null;
            }
        } else {
            bs = null;
        }
        return bs;
    }
}
