package com.jalsafen.padvish.modules.logging;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Timestamp;
import java.util.Date;

final public class APLogger
{
    public static boolean logActive = false;

    /**
     * Returns the Padvish Logger txt file path on the device.
     * @return Returns the Padvish Logger txt file path on the device
     */
    public static String getAPLoggerFilePath()
    {
        final String separator="/";
        String path="";
        try{
            // Returns "" when external storage is not mounted, so callers end up with an empty
            // path.
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return path;
            String baseDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            path = baseDir+separator;
            // The log directory is created on first use. If mkdirs fails, the path is "" rather
            // than the bare base directory.
            File reqPath = new File(baseDir + separator +"Jalsafen"+separator+"Padvish"+separator+"log");
            if(reqPath.exists() && reqPath.isDirectory()){
                path  = baseDir + separator +"Jalsafen"+separator+"Padvish"+separator+"log"+separator+"Padvish_Log"+".txt";
            } else {
                if(reqPath.mkdirs())
                    path  = baseDir + separator +"Jalsafen"+separator+"Padvish"+separator+"log"+separator+"Padvish_Log"+".txt";
                else
                    path = "";
            }

        }catch(Exception e){}
        return path;

    }

    /**
     * Use to write information logs to the file.
     * @param message text to write to the file.
     */
    public static final void info(String message){
        // Logging does nothing until logActive is set. Any failure is swallowed, so a log call
        // never throws into the caller.
        try{if(logActive) logToFile(formatLog("Log_INFO",message));}catch(Exception ignored){}
    }

    /**
     * Use to write trace logs to the file.
     * @param tag tag of the trace log.
     * @param message text to write to the file.
     */
    public static final void trace(String tag,String message){
        try{if(logActive) logToFile(formatLog(tag,message));}catch(Exception ignored){}
    }

    /**
     * Use to write exception logs to the file.
     * @param ex exception.
     * @param message text to write to the file.
     */
    public static final void exception(String message,Exception ex){
        // Only the message is written; the exception argument is not included in the line.
        try
        {
            if(logActive) logToFile(formatLog("Log_EXCEPTION", message));
        }
        catch (Exception ignored){}
    }

    /**
     * Use to write debug logs to the file.
     * @param tag tag of the debug log.
     * @param message text to write to the file.
     */
    public static final void debug(String tag,String message){
        try{if(logActive) logToFile(formatLog(tag,message));}catch(Exception ignored){}
    }

    /**
     * Use to write error logs to the file.
     * @param tag tag of the error log.
     * @param message text to write to the file.
     */
    public static final void error(String tag,String message){
        try{if(logActive) logToFile(formatLog(tag,message));}catch(Exception ignored){}
    }

    /**
     * Produces "<timestamp> [tag] message", for example "<timestamp> [Log_INFO] started". Returns
     * "" if formatting fails.
     */
    public static String formatLog(String tag,String message)
    {
        String res="";
        try{
            Timestamp stamp = new Timestamp(new Date().getTime());
            res=stamp.toString()+" ["+tag+"] "+message;
        }catch(Exception ignored){}
        return res;
    }

    /**
     * Synchronized so that concurrent callers do not interleave their writes. The path is resolved
     * again and the file reopened in append mode on every call.
     */
    public static synchronized void logToFile(String message)
    {
        try{
            String path = getAPLoggerFilePath();
            File writeFile;
            writeFile = new File(path);
            if(!writeFile.exists())
            {
                boolean created = writeFile.createNewFile();
                if(created)
                {
                    boolean res = writeFile.exists();
                }
            }
            // Create the FileWriter  
            FileWriter fw =  new FileWriter(writeFile.getAbsoluteFile(),true);
            // creates a buffered character-output stream
            BufferedWriter bw = new BufferedWriter(fw);
            // The newline is written before the message, so each entry starts on its own line and
            // the file begins with an empty line.
            try {
                bw.newLine();
                bw.append(message);
            } finally {
                bw.close();
            }
        }catch(Exception e){}
    }
    /**
     * Passing true turns logging on and passing false turns it off.
     */
    public static synchronized void setLogActivation(boolean active){
        if(active)
            logActive= true;
        else
            logActive=false;
    }

}
